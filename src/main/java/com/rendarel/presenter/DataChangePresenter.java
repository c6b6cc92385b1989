/*
 * Feeds the folder view: init subscribes to DataChangeEvent posts on RxBus and, on each event or
 * on a stream error, asks MediaScanner for the folders that match the given SelectionConfig and
 * hands them to view.showFolders. Only after subscribing does init ask MediaScanner to launch
 * loading for a type chosen from the config's request code, so any DataChangeEvent posted from
 * then on is received. detachView disposes that subscription before the base class detaches the
 * view.
 */
package com.rendarel.presenter;

import com.rendarel.base.BaseActivity;
import com.rendarel.base.BasePresenter;
import com.rendarel.component.config.SelectionConfig;
import com.rendarel.contract.FolderContract;
import com.rendarel.model.analysis.MediaScanner;
import com.rendarel.model.event.DataChangeEvent;
import com.rendarel.util.RxBus;
import com.rendarel.util.RxUtil;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

public class DataChangePresenter extends BasePresenter<FolderContract.FolderView> implements FolderContract.FolderPresenterContract {

    /**
     * Subscription created by init; kept in a field so detachView can dispose it.
     */
    private Disposable changeDisposable;

    @Inject
    DataChangePresenter(){
    }

    public void init(BaseActivity activity, final SelectionConfig config) {

       // The config is captured as final, so both callbacks query folders with the same filter for
       // the whole life of the subscription.
       changeDisposable = RxBus.getDefault().toFlowable(DataChangeEvent.class)
                .compose(RxUtil.<DataChangeEvent>rxFlowableSchedulerHelper())
                .subscribe(new Consumer<DataChangeEvent>() {
                    @Override
                    public void accept(@NonNull DataChangeEvent dataChangeEvent) throws Exception {
                        view.showFolders(MediaScanner.getInstance().getFoldersFor(config));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // An error ends the stream, so no later events arrive, but the view still
                        // gets the folder list MediaScanner currently holds.
                        view.showFolders(MediaScanner.getInstance().getFoldersFor(config));
                    }
                });

        // Request code 8 selects type 1 for launchForType; any other code selects type 0.
        if (config.requestCode == 8) {
            MediaScanner.getInstance().launchForType(1, activity);
        } else {
            MediaScanner.getInstance().launchForType(0, activity);
        }
    }

    @Override
    public void detachView() {
        // The null check covers detachView before init has run; the isDisposed check avoids a
        // second dispose.
        if(changeDisposable!=null && !changeDisposable.isDisposed()){
            changeDisposable.dispose();
        }
        super.detachView();
    }
}
