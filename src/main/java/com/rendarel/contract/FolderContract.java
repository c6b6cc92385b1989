/*
 * Defines the view that receives the list of local media folders to display, together with its
 * presenter type.
 */
package com.rendarel.contract;

import com.rendarel.base.MvpView;
import com.rendarel.base.Presenter;
import com.rendarel.model.bean.LocalMediaFolder;

import java.util.List;

public interface FolderContract {

    interface FolderView extends MvpView {

        void showFolders(List<LocalMediaFolder> folders);

    }

    interface FolderPresenterContract extends Presenter<FolderView> {
    }

}
