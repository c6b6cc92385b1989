/*
 * Defines what a home screen's presenter can push to it: groups of similar photos, compression
 * state and size notices, recent media, search results, a downloaded update file to offer for
 * install, tab switches, and home items.
 */
package com.rendarel.contract;

import com.rendarel.base.MvpView;
import com.rendarel.base.Presenter;
import com.rendarel.model.bean.HomeItem;
import com.rendarel.model.bean.LocalMedia;
import com.rendarel.model.event.CanZipEvent;
import com.rendarel.model.event.SearchEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public interface HomeContract {

    interface HomeView extends MvpView {
        void showSimilarPhotos(ArrayList<Object> resultList);

        void showCanZipState(CanZipEvent canZipEvent);

        void promptInstallUpdate(File file);

        void showRecentMedia(List<LocalMedia> medias);

        void showSearchResult(SearchEvent searchEvent);

        void setCurrentTab(int position);

        void onZipSizeCalculated();

        /**
         * Adds the given items after those already shown, whereas replaceHomeItems swaps out the
         * whole list.
         */
        void appendHomeItems(List<HomeItem> homeList);

        void replaceHomeItems(List<HomeItem> homeList);

        void onVideoSizeCalculated();

        void onRefreshComplete();
    }

    interface HomePresenterContract extends Presenter<HomeView> {
    }
}
