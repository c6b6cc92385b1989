package com.rendarel.contract;

import com.rendarel.base.MvpView;
import com.rendarel.base.Presenter;
import com.rendarel.model.bean.LocalMedia;

import java.util.List;

public interface MediaContract {

    interface MediaView extends MvpView {

        void showScanResult();

        void onDeleteFinished();

        void showMediaList(List<LocalMedia> medias);

        /**
         * Receives how many photos the similar-photo scan has checked so far.
         */
        void updateScanProgress(int progress);
    }

    interface MediaPresenterContract extends Presenter<MediaView> {
    }
}
