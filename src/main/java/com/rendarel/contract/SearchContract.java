package com.rendarel.contract;

import com.rendarel.base.MvpView;
import com.rendarel.base.Presenter;

/**
 * Description: search contract
 */

public interface SearchContract {

    interface SearchView extends MvpView {

        /**
         * Shows the image an edit screen has just saved at path.
         */
        void showEditedImage(String path);

    }

    interface SearchPresenterContract extends Presenter<SearchView> {
    }

}
