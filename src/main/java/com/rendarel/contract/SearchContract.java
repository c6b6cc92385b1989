package com.rendarel.contract;

import com.rendarel.base.MvpView;
import com.rendarel.base.Presenter;

/**
 * Description: search contract
 */

public interface SearchContract {

    interface SearchView extends MvpView {

        /**
         * Named apart from the showMessage inherited from MvpView.
         */
        void showMessage2(String info);

    }

    interface SearchPresenterContract extends Presenter<SearchView> {
    }

}
