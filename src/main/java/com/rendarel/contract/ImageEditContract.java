package com.rendarel.contract;

import com.rendarel.base.MvpView;
import com.rendarel.base.Presenter;

/**
 * Description: image edit contract
 */

public interface ImageEditContract {

    interface ImageEditView extends MvpView {

        /**
         * Shows the image an edit screen has just saved at path.
         */
        void showEditedImage(String path);

    }

    interface ImageEditPresenterContract extends Presenter<ImageEditView> {
    }

}
