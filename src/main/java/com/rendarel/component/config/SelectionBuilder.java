/*
 * Turns a type code into picker settings on the shared SelectionConfig, lets the caller adjust
 * them, and then starts PictureSelectorActivity from the stored fragment or activity. The intent
 * carries no extras, so the settings travel only through the SelectionConfig singleton, and
 * creating another builder resets them for every reader.
 */
package com.rendarel.component.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;

import com.rendarel.R;
import com.rendarel.app.App;
import com.rendarel.model.analysis.StorageSpaceMonitor;
import com.rendarel.ui.activity.PictureSelectorActivity;
import com.rendarel.util.DialogUtil;
import com.rendarel.util.DoubleUtils;

public class SelectionBuilder {
    private PictureSelector selector;
    private SelectionConfig config;

    public SelectionBuilder(PictureSelector selector, int type) {

        this.selector = selector;
        // createDefault resets and returns the one shared instance, which wipes any settings left
        // by an earlier builder.
        this.config = SelectionConfig.createDefault();

        // Codes 5 to 7 pick images with limits of 4, 3 and 5, and code 5 also turns on
        // multi-select with sortMode 9; code 8 picks video with sortMode 1; any other code keeps
        // the defaults from reset.
        switch (type) {
            case 5:
                config.mediaType = 1;
                config.requestCode = 5;
                config.maxSelectNum = 4;
                config.selectionMode = 2;
                config.sortMode = 9;
                break;
            case 6:
                config.mediaType = 1;
                config.requestCode = 6;
                config.maxSelectNum = 3;
                break;
            case 7:
                config.mediaType = 1;
                config.requestCode = 7;
                config.maxSelectNum = 5;
                break;
            case 8:
                // 视频
                config.mediaType = 2;
                config.requestCode = 8;
                config.maxSelectNum = 5;
                config.sortMode = 1;
                break;
            default:
                break;
        }

        StorageSpaceMonitor.getInstance().resetRemainingSpace();
    }


    public SelectionBuilder compress(boolean compressEnabled) {
        config.compressEnabled = compressEnabled;
        return this;
    }

    /** Multi-select sets selectionMode 2, single select 1 (the reset default). */
    public SelectionBuilder multiSelect(boolean multiSelect) {
        config.selectionMode = multiSelect ? 2 : 1;
        return this;
    }

    /** Starts the picker as {@link #start()} does; the picked items stay in SelectionConfig. */
    public void forResult() {
        start();
    }

    public void start() {
        // A tap that DoubleUtils reports as a fast double click is ignored.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        Activity activity = selector.getActivity();
        if (activity == null) {
            return;
        }
        // Asks App to finish an existing picker activity before a new one is opened.
        App.getInstance().finishPictureSelectorActivity();
        // A video request below API 18 gets an informational dialog instead of the picker.
        if (config.requestCode == 8 && Build.VERSION.SDK_INT < 18) {
            DialogUtil.showKnowDialog(activity, App.getStringById(R.string.Compressed_video_doesnot_support), "OK", false, null);
            return;
        }
        Intent intent = new Intent(activity, PictureSelectorActivity.class);
        Fragment fragment = selector.getFragment();
        if (fragment != null) {
            fragment.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }
}
