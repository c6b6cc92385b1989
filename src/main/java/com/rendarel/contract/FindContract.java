/*
 * Pairs the feed view with its presenter type. The view gets the full entry list once, and after
 * that only notices for load-more and refresh.
 */
package com.rendarel.contract;

import com.rendarel.base.MvpView;
import com.rendarel.base.Presenter;
import com.rendarel.model.bean.FindBean;

import java.util.List;

public interface FindContract {

    interface FindView extends MvpView {
        void showData(List<FindBean.DataBean> entityList);

        void showLoadMoreData();

        void showRefreshedData();

    }


    interface FindPresenterContract extends Presenter<FindView> {
    }
}
