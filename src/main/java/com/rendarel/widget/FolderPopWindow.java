/*
 * Holds the folder list in its adapter: bindFolder hands the folders over, notifyDataCheckedStatus
 * rewrites each folder's checked count from the selection and refreshes the list, and item clicks
 * go to the listener passed through. showAsDropDown measures the content against the space below
 * the anchor before showing it. Both showing and dismissing go through setOpen, which updates the
 * arrow and title views only if they were set, so either may be left unset.
 */
package com.rendarel.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rendarel.R;
import com.rendarel.adapter.PictureAlbumDirectoryAdapter;
import com.rendarel.model.bean.LocalMedia;
import com.rendarel.model.bean.LocalMediaFolder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The picker's folder list: a popup under the toolbar title listing the media folders with
 * PictureAlbumDirectoryAdapter. The arrow icon turns over while it is open, and the title view is
 * selected while it is open.
 */
public class FolderPopWindow extends PopupWindow {
    private PictureAlbumDirectoryAdapter adapter;
    private TextView titleView;
    private ImageView iconView;

    public FolderPopWindow(Context context, int mediaType) {
        // Inflated without a parent; the height starts as wrap content and is replaced by the
        // measured height each time it drops down.
        super(LayoutInflater.from(context).inflate(R.layout.window_folder, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView folderList = getContentView().findViewById(R.id.folder_list);
        folderList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PictureAlbumDirectoryAdapter(context);
        adapter.setMediaType(mediaType);
        folderList.setAdapter(adapter);
        // Focusable with outside touches on, so a touch outside or the back key closes it through
        // the overridden dismiss, which resets the arrow and title; the background drawable keeps
        // outside-touch closing working on older platform versions.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setPictureTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public void setIconView(ImageView iconView) {
        this.iconView = iconView;
    }

    public void setOnItemClickListener(PictureAlbumDirectoryAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    public void bindFolder(List<LocalMediaFolder> folders) {
        adapter.setFolders(folders);
    }

    /**
     * Sets each folder's checked count to the number of its media whose path is among the
     * selected media's paths.
     */
    public void notifyDataCheckedStatus(List<LocalMedia> selected) {
        // The selected paths go into a set so each media check is one lookup. A null selection
        // gives an empty set and every count 0. For example, a folder holding a, b and c with [a,
        // c] selected gets 2.
        Set<String> selectedPaths = new HashSet<>();
        if (selected != null) {
            for (LocalMedia media : selected) {
                selectedPaths.add(media.getPath());
            }
        }
        for (LocalMediaFolder folder : adapter.getFolders()) {
            int checkedNum = 0;
            for (LocalMedia media : folder.getImages()) {
                if (selectedPaths.contains(media.getPath())) {
                    checkedNum++;
                }
            }
            folder.setCheckedNum(checkedNum);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Shown full width right below the anchor, as tall as the list up to the bottom of the window.
     */
    @Override
    public void showAsDropDown(View anchor) {
        // Example: an anchor at y 100 in the window, 80 tall, gives top 180; with a root 1280 tall
        // the list may grow to 1100. Math.max keeps the limit at 0 if the anchor sits below the
        // window.
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int top = location[1] + anchor.getHeight();
        View root = anchor.getRootView();
        getContentView().measure(
                View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Math.max(root.getHeight() - top, 0), View.MeasureSpec.AT_MOST));
        setHeight(getContentView().getMeasuredHeight());
        showAtLocation(anchor, Gravity.TOP | Gravity.START, 0, top);
        setOpen(true);
    }

    @Override
    public void dismiss() {
        // Runs on every close, including outside touches and the back key, so the arrow and title
        // never stay in the open state.
        super.dismiss();
        setOpen(false);
    }

    private void setOpen(boolean open) {
        if (iconView != null) {
            // Animates from the current angle, so reopening mid-turn reverses smoothly from there.
            iconView.animate().rotation(open ? 180 : 0).setDuration(200).start();
        }
        if (titleView != null) {
            titleView.setSelected(open);
        }
    }
}
