/*
 * Fetches the file with one plain OkHttp GET and no retries, writing straight to the target file,
 * whereas RxDownload2 downloads in ranges over several threads and can resume.
 */
package zlc.season.rxdownload2;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import zlc.season.rxdownload2.entity.DownloadStatus;

/**
 * Stand-in for RxDownload2: downloads a URL with OkHttp into savePath/saveName, emitting the
 * bytes so far and the total as it goes.
 */
public class RxDownload {
    private static RxDownload instance;
    private final OkHttpClient client = new OkHttpClient();

    private RxDownload() {
    }

    /**
     * The context is ignored in this stub.
     */
    public static synchronized RxDownload getInstance(Context context) {
        if (instance == null) {
            instance = new RxDownload();
        }
        return instance;
    }

    /**
     * Starts on subscribe; an HTTP error or an I/O failure ends the stream with an IOException.
     * Unsubscribing cancels the call.
     */
    public Observable<DownloadStatus> download(final String url, final String saveName, final String savePath) {
        return Observable.create(new ObservableOnSubscribe<DownloadStatus>() {
            @Override
            public void subscribe(ObservableEmitter<DownloadStatus> emitter) throws Exception {
                final Call call = client.newCall(new Request.Builder().url(url).build());
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        call.cancel();
                    }
                });
                try {
                    save(call.execute(), url, saveName, savePath, emitter);
                } catch (IOException e) {
                    // After a dispose the cancelled call fails here; nobody listens any more.
                    emitter.tryOnError(e);
                    return;
                }
                emitter.onComplete();
            }
        });
    }

    private void save(Response response, String url, String saveName, String savePath,
                      ObservableEmitter<DownloadStatus> emitter) throws IOException {
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            ResponseBody body = response.body();
            long total = body.contentLength();
            File dir = new File(savePath);
            dir.mkdirs();
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(new File(dir, saveName));
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                emitter.onNext(new DownloadStatus(0, total));
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    emitter.onNext(new DownloadStatus(done, total));
                }
            } finally {
                out.close();
            }
        } finally {
            response.close();
        }
    }

    /**
     * The saved file of a download, as the first entry.
     */
    public File[] getRealFiles(String saveName, String savePath) {
        // Only the saved file is returned; RxDownload2 also lists its temporary and record files
        // after it.
        return new File[]{new File(savePath, saveName)};
    }
}
