/*
 * Turns a view into a bitmap, and saves a bitmap as a JPEG gallery image. saveImages wraps
 * SaveObservable and composes it with RxUtil's scheduler helper, so the save runs on an io thread.
 * The saved path comes back on the main thread and is shown as a toast, while errors and
 * completion go to the caller's callbacks. A save writes the file, registers it with MediaStore,
 * then asks the media scanner to index it.
 */
package com.rendarel.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.rendarel.app.App;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public final class PictureUtils {
    //把view转换成bitmap
    public static Bitmap getViewBitmap(View v)
    {
        if (v == null)
        {
             return null;
        }

        // The view must already be laid out with a width and height above zero, because
        // createBitmap rejects a zero size.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);

        return bitmap;
    }

    /**
     * 对外部提供保存静态方法
     *
     * @param drawingCache
     * @param onError
     * @param onComplete
     */
    public static void saveImages(Bitmap drawingCache, Consumer<Throwable> onError, Action onComplete) {
        Observable
                .create(new SaveObservable(drawingCache))
                .compose(RxUtil.<String>rxObservableSchedulerHelper())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String path) throws Exception {
                        Toast.makeText(App.getInstance(),path,Toast.LENGTH_SHORT).show();
                    }
                },onError,onComplete);
    }

    /**
     * 保存请求
     */
    private static class SaveObservable implements ObservableOnSubscribe<String> {
        private Bitmap drawingCache = null;

        private SaveObservable(Bitmap drawingCache) {
            this.drawingCache = drawingCache;
        }

        @Override
        public void subscribe(ObservableEmitter<String> e) throws Exception {
            if (drawingCache == null) {
                e.onError(new Throwable("Something Wrong , Please try again later ."));
                return;
            }

            try {
                // The file name is the current epoch time in milliseconds plus .jpg, so two saves
                // in the same millisecond would share a name.
                File path = new File(FileUtils.getImageDir(), new Date().getTime() + ".jpg");
                try (FileOutputStream fos = new FileOutputStream(path)) {
                    // Quality 100 is the highest JPEG setting. Try-with-resources closes the
                    // stream even if compress or flush throws.
                    drawingCache.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                }

                // The gallery title comes from a second timestamp, which can differ from the file
                // name by a few milliseconds.
                MediaStore.Images.Media.insertImage(App.getInstance().getContentResolver(), path.getAbsolutePath(), new Date().getTime() + ".jpg" , null);
                Intent intent = new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(path));
                App.getInstance().sendBroadcast(intent);

                // onNext must come before onComplete, or the toast subscriber in saveImages would
                // never receive the path.
                e.onNext(path.getAbsolutePath());
                e.onComplete();
            } catch (Exception e1) {
                // Any failure is replaced by a generic message, so the original exception does not
                // reach the caller's onError.
                e.onError(new Throwable("Something Wrong"));
            }
        }
    }
}
