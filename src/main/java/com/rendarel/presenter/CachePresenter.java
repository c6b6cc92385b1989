/*
 * Scans the device for two kinds of reclaimable space at once and reports both to the attached
 * view. The first is per-app cache size, read through the package manager's getPackageSizeInfo by
 * reflection; the second is APK files under external storage. Each stream has its own observer,
 * loading flag and running total, and the view gets onLoadingFinished only once both flags have
 * cleared. finishLoading stops whatever is still running and shows the partial results. detachView
 * disposes both streams, and deleteSelected removes the chosen APK files from disk.
 */
package com.rendarel.presenter;

import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Environment;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;

import com.facebook.stetho.common.LogUtil;
import com.rendarel.app.App;
import com.rendarel.base.BasePresenter;
import com.rendarel.contract.CacheContract;
import com.rendarel.model.bean.CacheListItem;
import com.rendarel.util.FileUtils;
import com.rendarel.util.RxUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * description: cache clean presenter
 */

public class CachePresenter extends BasePresenter<CacheContract.CacheView>
        implements CacheContract.CachePresenterContract {

    /**
     * The injected activity's package manager serves the size lookups, the installed-app labels
     * and icons, and APK icon loading.
     */
    @Inject
    CachePresenter(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * These are captured in each observer's onSubscribe so that finishLoading and detachView can
     * stop the scans.
     */
    private Disposable sizeDisposable;
    private Disposable apkDisposable;
    private AppCompatActivity activity;

    /**
     * Resolved reflectively in attachView. If the lookup fails it stays null, the first invoke in
     * createSizeObservable throws, and the cache scan ends through onError with an empty list.
     */
    private Method sizeMethod;

    /**
     * Each flag starts true and is cleared by its own observer or by finishLoading. Whichever
     * stream ends second finds the other flag already false and fires onLoadingFinished.
     */
    private boolean sizeLoading = true;
    private boolean apkLoading = true;
    /**
     * Running byte totals. cacheSizeTotal is reset whenever the size scan subscribes, while
     * apkSizeTotal is only ever added to.
     */
    private long cacheSizeTotal = 0;
    private long apkSizeTotal = 0;

    /**
     * This list is also the lock shared by the stats callbacks and finishLoading, so additions and
     * the hand-off to the view never interleave.
     */
    private final List<CacheListItem> cacheItems = new ArrayList<>();
    /**
     * Filled as a side effect of the APK scan's map step, and later walked by deleteSelected.
     */
    private List<CacheListItem> apkItems = new ArrayList<>();

    @Override
    public void attachView(CacheContract.CacheView view) {
        super.attachView(view);
        try {
            // Looked up on the package manager's runtime class, with the stats-observer binder
            // interface as the callback parameter type.
            sizeMethod = activity.getPackageManager().getClass().getMethod("getPackageSizeInfo",
                    String.class, IPackageStatsObserver.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Both scans start only after super.attachView, since every observer callback writes to
        // view.
        loadCaches();
    }

    private void loadCaches() {
        // App-cache scan. It emits one package name per stats callback and completes once every
        // package has reported.
        createSizeObservable()
                .compose(RxUtil.rxObservableSchedulerHelper())
                .subscribe(createCacheObserver());

        // APK scan. Every file passes through map, which records APKs as a side effect and turns
        // each file into its path for progress display.
        RxUtil.listFiles(Environment.getExternalStorageDirectory())
                .map(new Function<File, String>() {
                    @Override
                    public String apply(@NonNull File file) throws Exception {
                        // Only .apk names are recorded, but every other file still goes on as a
                        // path, so progress follows the whole walk.
                        if (file.getName().endsWith(".apk")) {
                            String filePath = file.getAbsolutePath();
                            // When parsing the archive yields null, the file is still listed, just
                            // without an icon.
                            PackageInfo info = App.getInstance().getPackageManager()
                                    .getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
                            if (info != null) {
                                //get apk info
                                ApplicationInfo appInfo = info.applicationInfo;
                                // The icon is read from the archive itself.
                                appInfo.sourceDir = filePath;
                                appInfo.publicSourceDir = filePath;
                                // The absolute path goes into the item's first field, and
                                // deleteSelected reads it back through getPackageName to find the
                                // file.
                                CacheListItem item = new CacheListItem(file.getAbsolutePath(),
                                        file.getName(),
                                        appInfo.loadIcon(activity.getPackageManager()),
                                        file.length(),
                                        true);
                                apkItems.add(item);
                            } else {
                                CacheListItem item = new CacheListItem(file.getAbsolutePath(),
                                        file.getName(),
                                        null,
                                        file.length(),
                                        true);
                                apkItems.add(item);
                            }
                            // Counted whether or not parsing succeeded, so the total covers every
                            // .apk seen.
                            apkSizeTotal += file.length();
                        }
                        return file.getPath();
                    }
                })
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(@NonNull String file) throws Exception {
                        // Drops a path whenever FileUtils.isFastDoubleClick() reports true.
                        // Because map has already run, this only thins the progress updates and
                        // never changes apkItems or apkSizeTotal.
                        return !FileUtils.isFastDoubleClick();
                    }
                })
                .compose(RxUtil.rxObservableSchedulerHelper())
                .subscribe(createApkObserver());
    }

    private Observer<String> createApkObserver() {
        return new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                apkDisposable = d;
            }

            @Override
            public void onNext(String fileName) {
                // Reports the running APK total together with the path just passed on.
                view.showApkScanProgress(apkSizeTotal, fileName);
            }

            @Override
            public void onError(Throwable e) {
                // An error ends the APK scan exactly like completion: what was collected so far is
                // shown and the shared finish check runs.
                apkLoading = false;
                view.showApkList(apkItems, apkSizeTotal);
                if (!sizeLoading) {
                    view.onLoadingFinished();
                }
                LogUtil.e(e.toString());
            }

            @Override
            public void onComplete() {
                apkLoading = false;
                view.showApkList(apkItems, apkSizeTotal);
                if (!sizeLoading) {
                    view.onLoadingFinished();
                }
            }
        };
    }

    /**
     * Mirrors the APK observer for the cache scan, with the roles of sizeLoading and apkLoading
     * reversed.
     */
    private Observer<String> createCacheObserver() {
        return new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                sizeDisposable = d;
            }

            @Override
            public void onNext(String packageName) {
                // cacheSizeTotal is read here while other stats callbacks may still be adding to
                // it, so the figure shown is a snapshot.
                view.showCacheProgress(packageName, cacheSizeTotal);
            }

            @Override
            public void onError(Throwable e) {
                sizeLoading = false;
                view.showCacheList(cacheItems, cacheSizeTotal);
                if (!apkLoading) {
                    view.onLoadingFinished();
                }
            }

            @Override
            public void onComplete() {
                sizeLoading = false;
                view.showCacheList(cacheItems, cacheSizeTotal);
                if (!apkLoading) {
                    view.onLoadingFinished();
                }
            }
        };
    }

    /**
     * Calls getPackageSizeInfo once per installed application. Results come back through the
     * stub's onGetStatsCompleted rather than from invoke, so completion is driven by counting
     * callbacks.
     */
    private Observable<String> createSizeObservable() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) throws Exception {
                // Reset on each subscription so that a rescan starts from zero.
                cacheSizeTotal = 0;
                List<ApplicationInfo> packageList = activity.getPackageManager()
                        .getInstalledApplications(PackageManager.GET_META_DATA);
                try {
                    // number of packages whose stats have not arrived yet
                    final int[] pending = {packageList.size()};
                    // Every callback, including failed and zero-cache ones, counts pending down.
                    // It is a one-element array so the anonymous observer can change it. With 3
                    // packages, the third callback to arrive brings it to 0 and completes the
                    // stream.
                    for (ApplicationInfo info : packageList) {
                        sizeMethod.invoke(activity.getPackageManager(), info.packageName, new IPackageStatsObserver.Stub() {
                                    @Override
                                    public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
                                        // Callbacks may arrive on other threads, so the add, the
                                        // total update and the countdown all run under the same
                                        // lock that finishLoading takes.
                                        synchronized (cacheItems) {
                                            // the package cacheSize >0; nothing is added once
                                            // the scan is stopped and its list handed on
                                            if (succeeded && pStats.cacheSize > 0 && !e.isDisposed()) {
                                                try {
                                                    // Label and icon come from the installed package. If
                                                    // it has gone in the meantime, NameNotFoundException
                                                    // skips only this entry, and the package is still
                                                    // counted below.
                                                    cacheItems.add(new CacheListItem(pStats.packageName,
                                                            activity.getPackageManager().getApplicationLabel(
                                                                    activity.getPackageManager().getApplicationInfo(pStats.packageName,
                                                                            PackageManager.GET_META_DATA)).toString(),
                                                            activity.getPackageManager().getApplicationIcon(pStats.packageName),
                                                            pStats.cacheSize, true));
                                                    cacheSizeTotal += pStats.cacheSize;

                                                } catch (PackageManager.NameNotFoundException e1) {
                                                    e1.printStackTrace();
                                                }
                                            }
                                            // Emitted for every package so progress advances.
                                            // After disposal, RxJava's create emitter drops this
                                            // and any later onComplete.
                                            e.onNext(pStats.packageName);
                                            pending[0]--;
                                            if (pending[0] == 0) {
                                                e.onComplete();
                                            }
                                        }
                                    }
                                }
                        );
                    }
                } catch (Exception exception) {
                    //an exception aborts the scan and is reported to the observer
                    e.onError(exception);
                }
            }
        });
    }

    @Override
    public void detachView() {
        // Stops both scans before the base detach, so their observers stop calling into the view.
        if (sizeDisposable != null && !sizeDisposable.isDisposed()) {
            sizeDisposable.dispose();
        }
        if (apkDisposable != null && !apkDisposable.isDisposed()) {
            apkDisposable.dispose();
        }
        super.detachView();
    }

    public void deleteSelected() {
        // Runs synchronously on the calling thread, since no scheduler is applied. Each selected
        // APK is deleted by the path held in getPackageName, and the boolean results are
        // discarded.
        Observable.fromIterable(apkItems)
                .map(new Function<CacheListItem, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull CacheListItem item) throws Exception {
                        return item.isSelect()
                                && new File(item.getPackageName()).delete();
                    }
                }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

                // Error and completion both end in onCleanFinished, so the view leaves its
                // cleaning state either way.
                view.onCleanFinished();
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                view.onCleanFinished();
            }
        });
    }

    public void finishLoading() {
        // Disposing under the callbacks' lock means no callback can be between its disposed check
        // and its add. After this, cacheItems no longer changes while it is handed to the view
        // below.
        synchronized (cacheItems) {
            if (sizeDisposable != null && !sizeDisposable.isDisposed()) {
                sizeDisposable.dispose();
            }
        }
        if (apkDisposable != null && !apkDisposable.isDisposed()) {
            apkDisposable.dispose();
        }
        // Only streams that were still running get their list shown here; a stream that had
        // already ended showed its list in its own observer.
        if (sizeLoading) {
            sizeLoading = false;
            view.showCacheList(cacheItems, cacheSizeTotal);
        }
        if (apkLoading) {
            apkLoading = false;
            view.showApkList(apkItems, apkSizeTotal);
        }
        // Called even when both flags were already false, because both streams are disposed by now
        // and cannot report again.
        view.onLoadingFinished();
    }
}
