/*
 * A grid of local media for the picture selector. The presenter loads the folders and calls
 * showFolders back. That stores the folders on the hosting PictureSelectorActivity, makes the
 * first folder's images the current media list and refills the grid adapter. Picture clicks,
 * selection changes and edit requests from the adapter go straight to the activity. onViewCreated
 * caches the activity and its config and builds the grid. Other methods use those cached values.
 */
package com.rendarel.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import butterknife.BindView;

import com.rendarel.R;
import com.rendarel.adapter.PictureGridAdapter;
import com.rendarel.base.StateFragment;
import com.rendarel.component.config.SelectionConfig;
import com.rendarel.model.bean.LocalMedia;
import com.rendarel.model.bean.LocalMediaFolder;
import com.rendarel.contract.FolderContract;
import com.rendarel.presenter.DataChangePresenter;
import com.rendarel.ui.activity.PictureSelectorActivity;
import com.rendarel.util.ScreenUtils;
import com.rendarel.widget.decoration.GridSpacingItemDecoration;

import java.util.List;

public class PhotoAlbumFragment extends StateFragment<DataChangePresenter> implements PictureGridAdapter.PictureClickListener, FolderContract.FolderView{

    @BindView(R.id.rv_item)
    RecyclerView mPictureRecycler;
    private PictureGridAdapter albumAdapter;
    private PictureSelectorActivity activity;
    private SelectionConfig selectorConfig;

    @Override
    protected void initViews() {
        // The presenter gets the hosting activity and the config cached in onViewCreated.
        presenter.init(mActivity, selectorConfig);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity= (PictureSelectorActivity) mActivity;
        selectorConfig= activity.getConfig();
        mPictureRecycler.setHasFixedSize(true);
        // Spacing of 10 px, scaled by ScreenUtils, goes between cells. The column count in the
        // layout manager comes from the config's spanCount.
        mPictureRecycler.addItemDecoration(new GridSpacingItemDecoration(4,
                (int) ScreenUtils.getScalePxValue(10), false));
        mPictureRecycler.setLayoutManager(new GridLayoutManager(getContext(), selectorConfig.spanCount));
        ((SimpleItemAnimator) mPictureRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        albumAdapter = new PictureGridAdapter(mActivity, selectorConfig);
        // The adapter gets the activity's selected list, so it marks items from the same list that
        // the activity and the preview pager change.
        albumAdapter.setSelectedMedias(activity.getSelectedMedia());
        mPictureRecycler.setAdapter(albumAdapter);
        albumAdapter.setOnPictureClickListener(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.recycleview_item;
    }

    @Override
    protected void initPage() {
        // Fills this fragment's injected dependencies, including the presenter that initViews
        // uses, through the component from createComponent.
        createComponent().inject(this);
    }

    public PictureGridAdapter getAdapter() {
        return albumAdapter;
    }

    /**
     * If the list is empty, the activity's earlier folders and media list stay as they were. The
     * adapter is still refilled from activity.getAllMedia, so it shows whatever list the activity
     * already holds.
     */
    @Override
    public void showFolders(List<LocalMediaFolder> folders) {
        showContent();
        //缓存相册
        if (folders.size() > 0) {
            activity.setFolders(folders);
            // The first folder is marked checked and its images become the full media list the
            // grid shows.
            LocalMediaFolder folder = folders.get(0);
            folder.setChecked(true);
            List<LocalMedia> localImg = folder.getImages();
            activity.setAllMedia(localImg);
            activity.bindFolders(folders);
        }
        if (albumAdapter != null) {
            albumAdapter.setMedias(activity.getAllMedia());

        }

    }

    @Override
    public void onSelectionChanged(int position) {
        activity.onPositionChanged(position);

    }

    @Override
    public void onPreviewClick(LocalMedia media, int position) {
        activity.onPreviewSelected(media, position);

    }

    /**
     * Forwards the media to the activity's openImageEditor. Nothing is removed from the adapter
     * here.
     */
    @Override
    public void onPictureRemoved(LocalMedia media) {
        activity.openImageEditor(media);
    }

    /**
     * Does nothing if it is called before onViewCreated has created the adapter.
     */
    public void refreshItem(int item) {
        if (albumAdapter != null) {
            albumAdapter.notifyItemChanged(item);
        }
    }
}
