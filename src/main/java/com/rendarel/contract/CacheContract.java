/*
 * Declares what a cache-cleaning screen must show for its presenter: progress during the app-cache
 * and APK scans, each finished list with its byte total, and notices when loading and cleaning
 * end.
 */
package com.rendarel.contract;

import com.rendarel.base.MvpView;
import com.rendarel.base.Presenter;
import com.rendarel.model.bean.CacheListItem;

import java.util.List;

/**
 * Description: cache contract
 */

public interface CacheContract {

    interface CacheView extends MvpView {

        void showCacheProgress(String packageName, long totalSize);

        void showCacheList(List<CacheListItem> list, long totalSize);

        void showApkList(List<CacheListItem> list, long totalSize);

        void showApkScanProgress(Long totalSize, String path);

        void onLoadingFinished();

        void onCleanFinished();
    }

    interface CachePresenterContract extends Presenter<CacheView> {
    }
}
