/*
 * Drives the home screen. start shows tab 1, subscribes to search, compressible-size and
 * data-change events on RxBus, launches the first MediaScanner load and checks for an app update.
 * Each DataChangeEvent runs refreshAll, which recomputes compressible size, recent media, similar
 * photos and video size and pushes each to the view. A newer APK is downloaded to the temp
 * directory under a temporary name, renamed on completion and offered for install. loadNextPage
 * and refreshHomeItems page through a remote explore feed and share the page counter.
 */
package com.rendarel.presenter;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.rendarel.R;
import com.rendarel.app.App;
import com.rendarel.base.BasePresenter;
import com.rendarel.contract.HomeContract;
import com.rendarel.model.analysis.MediaScanner;
import com.rendarel.model.analysis.SimilarPictureResolver;
import com.rendarel.model.analysis.StorageSpaceMonitor;
import com.rendarel.model.analysis.VideoInfoResolver;
import com.rendarel.model.analysis.ZipCandidates;
import com.rendarel.model.api.DataSource;
import com.rendarel.model.bean.FindBean;
import com.rendarel.model.bean.HomeItem;
import com.rendarel.model.bean.LocalMedia;
import com.rendarel.model.bean.UpdateBean;
import com.rendarel.model.data2.Preferences;
import com.rendarel.model.event.CanZipEvent;
import com.rendarel.model.event.DataChangeEvent;
import com.rendarel.model.event.SearchEvent;
import com.rendarel.model.listener.OnCheckSimilarOverListener;
import com.rendarel.util.DebugUtil;
import com.rendarel.util.FileUtils;
import com.rendarel.util.RxBus;
import com.rendarel.util.RxUtil;
import com.rendarel.util.SystemUtil;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import zlc.season.rxdownload2.RxDownload;
import zlc.season.rxdownload2.entity.DownloadStatus;

public class MainPresenter extends BasePresenter<HomeContract.HomeView> implements HomeContract.HomePresenterContract {

    /**
     * Used for the permission check, MediaScanner launches and the similar-picture resolver.
     */
    protected AppCompatActivity activity;
    protected Preferences storage;
    private DataSource service;

    /**
     * Scan subscription returned by MediaScanner.startScan on the second data change; detachView
     * disposes it itself because it is not registered through addDisposable.
     */
    private Disposable loadDisposable;
    /**
     * Next feed page to request: starts at 1, goes up by one after each non-empty loadNextPage
     * result and is set to 2 after a non-empty refresh.
     */
    private int page = 1;
    /**
     * Number of DataChangeEvents received; the first and second events trigger extra loading
     * steps, later ones only refresh.
     */
    private int dataChangeCount;

    @Inject
    MainPresenter(AppCompatActivity activity, Preferences storage, DataSource service) {
        this.activity = activity;
        this.storage = storage;
        this.service = service;
    }

    /**
     * Returns true only while storage still reports a first launch, and marks it done at once, so
     * the next call returns false as long as storage keeps the mark.
     */
    public boolean checkFirstLaunch() {
        boolean isFirst = storage.isFirstLaunch();
        if (isFirst) {
            storage.markFirstLaunchDone();
        }
        return isFirst;
    }

    /**
     * Only checks the current grant for reading external storage; it does not request it.
     */
    public boolean hasReadPermission() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public void start() {
        view.setCurrentTab(1);

        // SearchEvent is one shared instance: it is read as it is posted (on the main thread).
        addDisposable(RxBus.getDefault().toFlowable(SearchEvent.class)
                .subscribe(new Consumer<SearchEvent>() {
                    @Override
                    public void accept(@NonNull SearchEvent searchEvent) throws Exception {
                        // A completed search switches to tab 2; every other search event is passed
                        // to the view as a partial result.
                        if (searchEvent.isLoadComplete()) {
                            view.setCurrentTab(2);
                        } else {
                            view.showSearchResult(searchEvent);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // An error ends this subscription, but the view still moves to tab 2 as if
                        // the search had finished.
                        view.setCurrentTab(2);
                    }
                }));

        addDisposable(RxBus.getDefault().toDefaultFlowable(CanZipEvent.class,
                new Consumer<CanZipEvent>() {
                    @Override
                    public void accept(@NonNull CanZipEvent canZipEvent) throws Exception {
                        // Each CanZipEvent goes straight to the view, which decides what to show.
                        view.showCanZipState(canZipEvent);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                    }
                }));

        addDisposable(RxBus.getDefault().toDefaultFlowable(DataChangeEvent.class,
                new Consumer<DataChangeEvent>() {
                    @Override
                    public void accept(@NonNull DataChangeEvent dataChangeEvent) throws Exception {

                        // The count goes up before the checks, so the first event sees 1 and the
                        // second 2; e.g. the first event refreshes and launches type 1 loading,
                        // the second refreshes and starts the full scan, and a third only
                        // refreshes.
                        dataChangeCount++;
                        DebugUtil.e("DataChangeEvent : " + dataChangeEvent.getId());

                        // Refresh runs on every event, before the staged steps below.
                        refreshAll();

                        if (dataChangeCount == 2) {
                            // The Disposable is kept so detachView can stop the scan.
                            loadDisposable = MediaScanner.getInstance().startScan();
                        }

                        if (dataChangeCount == 1) {
                            MediaScanner.getInstance().launchForType(1, activity);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Even on error the view is refreshed from current data; this subscription
                        // then ends.
                        refreshAll();
                    }
                }));

        // Runs after all subscriptions are registered, so any DataChangeEvent posted from this
        // point on is received.
        MediaScanner.getInstance().launchForType(0, activity);

        checkUpdate();
    }

    /**
     * Each step reports to the view through its own callbacks instead of returning a value, and
     * the two size steps each call refreshStorageCard, so onRefreshComplete can fire twice per
     * refresh.
     */
    public void refreshAll() {
        calculateZipSize();
        loadLocalMedia();
        scanSimilarPhotos();
        calculateVideoSize();
    }

    private void checkUpdate() {

        //检查更新
        Flowable<UpdateBean> upgradeFlowable = service.checkUpgrade("0", SystemUtil.getVersionCode(), SystemUtil.getVersionName());

        // The remote version string is parsed as an integer and compared with the installed
        // version code, and only a strictly higher value passes: remote "12" against installed 11
        // passes, "11" does not. A non-numeric version throws, and the error consumer logs it.
        addDisposable(upgradeFlowable.filter(new Predicate<UpdateBean>() {
            @Override
            public boolean test(@NonNull UpdateBean updateBean) throws Exception {
                return Integer.valueOf(updateBean.getVersion()) > SystemUtil.getVersionCode();
            }
        }).compose(RxUtil.<UpdateBean>rxFlowableSchedulerHelper())
                .subscribe(new Consumer<UpdateBean>() {
                    @Override
                    public void accept(UpdateBean updateBean) throws Exception {

                        // The APK is named after the app name plus version plus ".apk"; if that
                        // file already exists from a finished download, install is offered at
                        // once.
                        String fileName = App.getStringById(R.string.app_name).concat(updateBean.getVersion() + ".apk");
                        File downloadedFile = new File(FileUtils.getTempDir(), fileName);
                        if (downloadedFile.exists()) {
                            view.promptInstallUpdate(downloadedFile);
                        } else {
                            // Downloads go to a ".temp" name and are renamed to the ".apk" name
                            // only on completion, so the exists check above never treats a partial
                            // download as finished.
                            String temp  = App.getStringById(R.string.app_name).concat(updateBean.getVersion() + ".temp");

                            File tempFile = new File(FileUtils.getTempDir(), temp);
                            if(tempFile.exists()){
                                // A leftover temp file from an interrupted download is removed
                                // before a new download starts.
                                tempFile.delete();
                            }
                            downloadUpdate(updateBean, temp,  FileUtils.getTempDir(), downloadedFile);
                        }
                    }


                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        DebugUtil.e(throwable.getMessage());
                    }
                }));
    }

    /**
     * 下载应用
     */
    private void downloadUpdate(UpdateBean updateBean, final String saveName, final String savePath, final File file) {
        // Progress and error callbacks are empty, so only the completion action affects anything.
        addDisposable(RxDownload.getInstance(App.getInstance())
                .download(updateBean.getFile(), saveName, savePath)
                .compose(RxUtil.<DownloadStatus>rxObservableSchedulerHelper())
                .subscribe(new Consumer<DownloadStatus>() {
                    @Override
                    public void accept(@NonNull DownloadStatus downloadStatus) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Takes the first real file the downloader reports for this name and path,
                        // renames it to the ".apk" target and offers that target for install.
                        File downloadedFile  = RxDownload.getInstance(App.getInstance()).getRealFiles(saveName, savePath)[0];
                        if(downloadedFile!=null){
                            downloadedFile.renameTo(file);
                            view.promptInstallUpdate(file);
                        }
                    }
                }));
    }

    public void calculateVideoSize() {
        // With no filtered videos nothing runs, and the view gets no onVideoSizeCalculated call.
        if (MediaScanner.getInstance().getFilteredVideoImages().size() != 0) {
            VideoInfoResolver.getInstance().calculateTotalSize(MediaScanner.getInstance().getFilteredVideoImages())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(@NonNull Long size) throws Exception {
                            // Success and error run the same three steps, so reporting is stopped
                            // and the view is told in either case.
                            VideoInfoResolver.getInstance().stopReporting();
                            view.onVideoSizeCalculated();
                            refreshStorageCard();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            VideoInfoResolver.getInstance().stopReporting();
                            view.onVideoSizeCalculated();
                            refreshStorageCard();
                        }
                    });
        }
    }

    public void calculateZipSize() {
        // With no photos nothing runs, and the view gets no onZipSizeCalculated call.
        if (MediaScanner.getInstance().getPhotoImagesWithAll().size() != 0) {
            ZipCandidates.getInstance().calculateZipSize(MediaScanner.getInstance().getPhotoImagesWithAll()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long size) throws Exception {
                    // Success and error are handled identically: reporting is disabled, then the
                    // view and storage card are updated.
                    ZipCandidates.getInstance().disableReporting();
                    view.onZipSizeCalculated();
                    refreshStorageCard();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(@NonNull Throwable throwable) throws Exception {
                    ZipCandidates.getInstance().disableReporting();
                    view.onZipSizeCalculated();
                    refreshStorageCard();
                }
            });
        }
    }

    public void scanSimilarPhotos() {
        OnCheckSimilarOverListener listener = new OnCheckSimilarOverListener() {
            @Override
            public void onCheckOver(ArrayList<Object> resultList) {
                view.showSimilarPhotos(resultList);

            }

            @Override
            public void onError(String errorMsg) {
                DebugUtil.e("scanSimilarPhotos errorMsg : " + errorMsg);
                // On error the view still gets whatever result list the resolver currently holds.
                view.showSimilarPhotos(SimilarPictureResolver.getInstance().getResultList());
            }
        };
        SimilarPictureResolver.getInstance().resolve(activity, listener, true);
    }

    public void loadLocalMedia() {
        MediaScanner.getInstance().loadRecentMedia().subscribe(new Consumer<List<LocalMedia>>() {
            @Override
            public void accept(@NonNull List<LocalMedia> localMedias) throws Exception {
                view.showRecentMedia(localMedias);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                view.showMessage(throwable.getMessage());
                // The view must accept null here, which follows the error message.
                view.showRecentMedia(null);
            }
        });
    }

    public void refreshStorageCard() {
        StorageSpaceMonitor.getInstance();
        // Reached once per finished size calculation, as a completion signal for the view.
        view.onRefreshComplete();
    }

    /**
     * Requests the page held in page; page only advances after a non-empty result, so an empty or
     * failed request retries the same page next time.
     */
    public void loadNextPage() {
        addDisposable(service.getExplore2Page(page)
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return toHomeItems((FindBean) o);
                    }

                    public List<HomeItem> toHomeItems(FindBean findBean) throws Exception {
                        List<HomeItem> items;
                        // An empty response yields an empty list with no ad entry; otherwise each
                        // data entry becomes a user/photo HomeItem and one ad item from
                        // storage.getAdOrder() is appended, so 10 entries give 11 items.
                        if (findBean.getData().size() == 0) {//接口不返回数据
                            items = new ArrayList<>();
                        } else {
                            items = new ArrayList<>();
                            for (FindBean.DataBean dataBean : findBean.getData()) {
                                items.add(new HomeItem(dataBean.getUser(), dataBean.getPhoto()));
                            }
                            items.add(new HomeItem(storage.getAdOrder()));
                        }
                        return items;
                    }
                })
                .compose(RxUtil.rxFlowableSchedulerHelper())
                .subscribe(new Consumer<List<HomeItem>>() {
                    @Override
                    public void accept(@NonNull List<HomeItem> items) throws Exception {
                        // Because a non-empty response always gains the ad item, the list is empty
                        // only when the feed returned nothing.
                        if (items != null && items.size() > 0) {
                            view.appendHomeItems(items);
                            page++;
                        } else {
                            view.showMessage("no more data");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Network and mapping errors both show the network message and leave page
                        // unchanged.
                        view.showMessage(App.getStringById(R.string.network_condition_is_not_good_Try_again_later));
                    }
                }));
    }

    public void refreshHomeItems() {
        // Always fetches page 1 and replaces the shown items instead of appending them.
        addDisposable(service.getExplore2Page(1)
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return toHomeItems((FindBean) o);
                    }

                    public List<HomeItem> toHomeItems(FindBean findBean) throws Exception {
                        List<HomeItem> items;
                        if (findBean.getData().size() == 0) {//接口不返回数据
                            items = new ArrayList<>();
                        } else {
                            items = new ArrayList<>();
                            for (FindBean.DataBean dataBean : findBean.getData()) {
                                items.add(new HomeItem(dataBean.getUser(), dataBean.getPhoto()));
                            }
                            items.add(new HomeItem(storage.getAdOrder()));
                        }
                        return items;
                    }
                })
                .compose(RxUtil.<List<HomeItem>>rxFlowableSchedulerHelper())
                .subscribe(new Consumer<List<HomeItem>>() {
                    @Override
                    public void accept(@NonNull List<HomeItem> items) throws Exception {
                        if (items != null && items.size() > 0) {
                            view.replaceHomeItems(items);
                            // Page 1 has just been loaded, so the next loadNextPage asks for page
                            // 2.
                            page = 2;
                        } else {
                            view.showMessage("no more data");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        view.showMessage(App.getStringById(R.string.network_condition_is_not_good_Try_again_later));
                    }
                }));
    }

    @Override
    public void detachView() {
        // Only the scan subscription is handled here; the other long-lived subscriptions were
        // registered through addDisposable.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        super.detachView();
    }
}
