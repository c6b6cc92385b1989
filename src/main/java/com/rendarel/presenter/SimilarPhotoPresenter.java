/*
 * Runs the similar-photo screen: loadPhotos shows the scanner's photo list, startScan listens for
 * progress events and asks SimilarPictureResolver for groups of similar pictures, and
 * deleteSelected removes the checked pictures from the list, the scanner index and disk. The
 * result list mixes String entries that head each group with the SimilarPic entries that follow
 * them, and deleteSelected relies on that layout to prune titles. deleteSelected copies
 * similarPics directly, so a scan result or a getSimilarPics call must come first. stopScan
 * unregisters the resolver listener, and detachView disposes the progress and delete
 * subscriptions.
 */
package com.rendarel.presenter;

import android.support.v7.app.AppCompatActivity;

import com.rendarel.base.BasePresenter;
import com.rendarel.component.config.SelectionConfig;
import com.rendarel.contract.MediaContract;
import com.rendarel.model.analysis.MediaScanner;
import com.rendarel.model.analysis.SimilarPictureResolver;
import com.rendarel.model.bean.LocalMedia;
import com.rendarel.model.bean.SimilarPic;
import com.rendarel.model.data2.Preferences;
import com.rendarel.model.event.SimilarPhotoEvent;
import com.rendarel.model.listener.OnCheckSimilarOverListener;
import com.rendarel.util.RxBus;
import com.rendarel.util.RxUtil;
import com.rendarel.widget.progressDialog.ZProgressDialog;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SimilarPhotoPresenter extends BasePresenter<MediaContract.MediaView> implements MediaContract.MediaPresenterContract {

    private List<LocalMedia> photos;

    /**
     * Created empty by getSimilarPics, replaced by the resolver's list in onCheckOver and edited
     * in place by deleteSelected.
     */
    private ArrayList<Object> similarPics;
    private ZProgressDialog progressDialog;
    private OnCheckSimilarOverListener overListener;
    private Disposable progressSubscription;
    private Disposable deleteSubscription;

    private AppCompatActivity activity;

    private Preferences storage;

    @Inject
    public SimilarPhotoPresenter(AppCompatActivity activity, Preferences storage) {
        this.activity = activity;
        this.storage = storage;
    }

    public void loadPhotos(SelectionConfig config) {
        photos = MediaScanner.getInstance().getPhotoImages();
        view.showMediaList(photos);
    }

    /**
     * Never returns null; callers share the same list object that deleteSelected later edits.
     */
    public ArrayList<Object> getSimilarPics() {
        if (similarPics == null) {
            similarPics = new ArrayList<>();
        }
        return similarPics;
    }

    public void startScan() {
        // Progress events update the view while the resolver works; kept in a field so detachView
        // can dispose it.
        progressSubscription = RxBus.getDefault().toFlowable(SimilarPhotoEvent.class)
                .compose(RxUtil.<SimilarPhotoEvent>rxFlowableSchedulerHelper())
                .subscribe(new Consumer<SimilarPhotoEvent>() {
                    @Override
                    public void accept(@NonNull SimilarPhotoEvent event) throws Exception {
                        view.updateScanProgress(event.getCurrentProgress());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });

        // Kept in a field so stopScan can unregister this exact listener instance from the
        // resolver.
        this.overListener = new OnCheckSimilarOverListener() {
            @Override
            public void onCheckOver(ArrayList<Object> resultList) {
                // The presenter adopts the resolver's list object itself, so later deletions edit
                // that same list.
                similarPics = resultList;

                view.showContent();
                view.showScanResult();
            }

            @Override
            public void onError(String errorMsg) {
                view.showMessage(errorMsg);

            }
        };
        SimilarPictureResolver.getInstance().resolve(activity, this.overListener, false);
    }

    public void deleteSelected() {
       // The dialog stays up until the delete stream completes or fails.
       progressDialog = new ZProgressDialog(activity);
        progressDialog.show();

        // Iterating over a copy lets the consumer remove items from similarPics without disturbing
        // the iteration; String titles are filtered out before the cast, so only checked
        // SimilarPic entries reach the consumer.
        deleteSubscription = Flowable.fromIterable(new ArrayList<>(similarPics)).filter(new Predicate<Object>() {
            @Override
            public boolean test(@NonNull Object o) throws Exception {
                return !(o instanceof String) && ((SimilarPic) o).isChecked();
            }
        }).compose(RxUtil.rxFlowableSchedulerHelper()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object data) throws Exception {
                similarPics.remove(data);
                SimilarPic pic = (SimilarPic) data;

                // The picture leaves the scanner index even if the file is missing or cannot be
                // deleted.
                MediaScanner.getInstance().removeMediaByPath(pic.getPicPath());
                MediaScanner.getInstance().setSearching(true);

                File file = new File(pic.getPicPath());
                if (file.exists()) {
                    if (file.delete()) {
                        MediaScanner.getInstance().setSearching(true);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // On error the dialog closes and the view is notified as on completion, but
                // without the title cleanup.
                progressDialog.dismiss();
                view.onDeleteFinished();
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                progressDialog.dismiss();

                // drop group titles that no longer have any picture after them
                for (int i = similarPics.size() - 1; i >= 0; i--) {
                    // Walking from the end keeps earlier indexes valid after a removal; a title
                    // goes when it is last or followed by another title, e.g. ["A", "B", pic]
                    // becomes ["B", pic].
                    if (similarPics.get(i) instanceof String && (i + 1 == similarPics.size() || similarPics.get(i + 1) instanceof String)) {
                        similarPics.remove(i);
                    }
                }
                view.onDeleteFinished();
            }
        });
    }

    @Override
    public void detachView() {
        // Both fields stay null until startScan or deleteSelected runs, hence the null checks.
        if (progressSubscription != null && !progressSubscription.isDisposed()) {
            progressSubscription.dispose();
        }
        if (deleteSubscription != null && !deleteSubscription.isDisposed()) {
            deleteSubscription.dispose();
        }
        super.detachView();
    }

    public void stopScan() {
        // Only unregisters the listener; the progress subscription stays active until detachView.
        if (this.overListener != null) {
            SimilarPictureResolver.getInstance().removeListener(this.overListener);
        }
    }
}
