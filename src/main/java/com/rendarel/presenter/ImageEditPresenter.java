/*
 * Backs the image editor view in two ways: attachView subscribes to ImgEditEvent posts on RxBus,
 * so each posted path reaches showEditedImage, and saveBitmap writes a bitmap as JPEG into the app
 * temp directory and returns the written path. The subscription is registered through
 * addDisposable, so its lifetime is left to the base presenter.
 */
package com.rendarel.presenter;

import android.graphics.Bitmap;
import android.os.Environment;

import com.rendarel.base.BasePresenter;
import com.rendarel.component.file.ImageFileName;
import com.rendarel.contract.ImageEditContract;
import com.rendarel.model.event.ImgEditEvent;
import com.rendarel.util.DebugUtil;
import com.rendarel.util.FileUtils;
import com.rendarel.util.RxBus;
import com.rendarel.util.RxUtil;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.inject.Inject;

public class ImageEditPresenter extends BasePresenter<ImageEditContract.ImageEditView> implements ImageEditContract.ImageEditPresenterContract {

    @Inject
    ImageEditPresenter() {
    }

    @Override
    public void attachView(ImageEditContract.ImageEditView view) {
        super.attachView(view);
        // Subscribing after super.attachView ensures view is already set when the first event
        // calls showEditedImage.
        subscribeEvents();
    }

    /**
     * Returns the absolute path of the written file, or null when external storage is not mounted,
     * compression fails or an IOException is thrown, so callers must handle null.
     */
    public String saveBitmap(Bitmap bitmap, String targetPath) {
        String result = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            ImageFileName imageFileName = new ImageFileName(targetPath);
            // Only the prefix and suffix taken from targetPath are used; the file is placed in the
            // temp directory, not at targetPath, and an existing file with that name is
            // overwritten.
            File targetFile = new File(FileUtils.getTempDir(), imageFileName.prefix + imageFileName.suffix);

            if (!targetFile.exists()) {
                FileUtils.createFile(targetFile.getAbsolutePath());
            }
            // try-with-resources closes the stream on success and on failure alike.
            try (FileOutputStream outputStream = new FileOutputStream(targetFile)) {
                // Quality 100 is the highest JPEG setting; when compress returns false the stream
                // is not flushed and result stays null.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                    outputStream.flush();
                    result = targetFile.getAbsolutePath();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private void subscribeEvents() {
        addDisposable(RxBus.getDefault().toFlowable(ImgEditEvent.class)
                .compose(RxUtil.rxFlowableSchedulerHelper())
                .subscribe(new Consumer<ImgEditEvent>() {
                    @Override
                    public void accept(ImgEditEvent imgEditEvent) throws Exception {
                        view.showEditedImage(imgEditEvent.getPath());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        DebugUtil.e(throwable.getMessage());
                    }
                }));
    }

    @Override
    public void detachView() {
        super.detachView();
    }
}
