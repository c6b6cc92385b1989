package com.rendarel.contract;

import com.rendarel.base.MvpView;
import com.rendarel.base.Presenter;
import com.rendarel.model.bean.LocalMedia;

import java.util.List;

public interface MediaContract {

    interface MediaView extends MvpView {

        void showLoading();

        void hideLoading();

        void showMediaList(List<LocalMedia> medias);

        /**
         * Receives only a count; the items themselves arrive through showMediaList.
         */
        void updateSelectedCount(int selectedCount);
    }

    interface MediaPresenterContract extends Presenter<MediaView> {
    }
}
