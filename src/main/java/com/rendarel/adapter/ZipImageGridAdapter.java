/*
 * Shows a grid of PhotoInfo thumbnails in one of two modes fixed at construction. Original mode
 * loads each original path and toggles its original-file delete flag; the other mode loads the
 * compressed path and toggles the zip-file delete flag. A tap flips that flag, updates the check
 * image, and tells the listener whether every photo now has the flag set in the current mode.
 */
package com.rendarel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.rendarel.R;
import com.rendarel.model.bean.PhotoInfo;
import com.rendarel.util.ScreenUtils;

import java.util.List;

public class ZipImageGridAdapter extends RecyclerView.Adapter<ZipImageGridAdapter.ViewHolder> {
    private Context context;
    private List<PhotoInfo> photos;

    /**
     * Shared by every load: disk caching of all versions, center crop and a placeholder, all set
     * up in the constructor.
     */
    private RequestOptions requestOptions;
    /**
     * A 500 ms cross-fade applied when each bitmap arrives.
     */
    private BitmapTransitionOptions crossFadeTransition;

    private OnSelectionChangeListener listener;//单个照片勾选事件

    private boolean originalMode;//源文件模式还是压缩后预览模式


    public ZipImageGridAdapter(Context activity, List<PhotoInfo> photos, boolean originalMode, OnSelectionChangeListener listener) {
        this.context = activity;
        this.photos = photos;
        this.listener = listener;
        requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.centerCrop();
        requestOptions.placeholder(R.drawable.image_placeholder);
        this.originalMode = originalMode;
        crossFadeTransition = new BitmapTransitionOptions().crossFade(500);
    }

    @Override
    public ZipImageGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zip_image_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (requestOptions == null) {
            requestOptions = new RequestOptions();
            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
            requestOptions.centerCrop();
            requestOptions.placeholder(R.drawable.image_placeholder);
        }
        final PhotoInfo photo = photos.get(position);
        if (originalMode) {
            // The check image mirrors the photo's flag at bind time; the tap handler below keeps
            // it in step afterwards.
            holder.cbCheck.setBackgroundResource(photo.isOriginalFileDel() ? R.drawable.album_media_checked : R.drawable.album_media_uncheck);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the flag, redraws only this check image rather than the whole grid,
                    // then recomputes the all-selected state.
                    photo.setOriginalFileDel(!photo.isOriginalFileDel());
                    holder.cbCheck.setBackgroundResource(photo.isOriginalFileDel() ? R.drawable.album_media_checked : R.drawable.album_media_uncheck);
                    notifySelectionChanged(photo.isOriginalFileDel());
                }
            });
            // Loads the original file with the shared options; a null cross-fade field falls back
            // to a fresh 500 ms one.
            Glide.with(context)
                    .asBitmap()
                    .load(photo.getOriginalPath())
                    .apply(requestOptions)
                    .transition(crossFadeTransition == null ? new BitmapTransitionOptions().crossFade(500) : crossFadeTransition)
                    .into(holder.ivPicture);
        } else {
            holder.cbCheck.setBackgroundResource(photo.isZipFileDel() ? R.drawable.album_media_checked : R.drawable.album_media_uncheck);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The same toggle as in original mode, but on the zip-file flag.
                    photo.setZipFileDel(!photo.isZipFileDel());
                    holder.cbCheck.setBackgroundResource(photo.isZipFileDel() ? R.drawable.album_media_checked : R.drawable.album_media_uncheck);
                    notifySelectionChanged(photo.isZipFileDel());
                }
            });
            Glide.with(context)
                    .asBitmap()
                    .load(photo.getZipedFilePath())
                    .apply(requestOptions)
                    .transition(crossFadeTransition == null ? new BitmapTransitionOptions().crossFade(500) : crossFadeTransition)
                    .into(holder.ivPicture);
        }
    }


    @Override
    public int getItemCount() {
        // A null list yields no cells.
        return photos == null ? 0 : photos.size();
    }

    /**
     * 判断是否全选
     */
    private void notifySelectionChanged(boolean selected) {
        // Stops at the first photo lacking the flag and reports false. With three photos, two
        // flagged, tapping the third flags it; the loop finds none unflagged and the listener gets
        // (true, true). An empty list also reports true. The listener is used without a null
        // check, so one must be given.
        for (PhotoInfo photo : photos) {
            if (originalMode) {
                if (!photo.isOriginalFileDel()) {
                    listener.onSelectionChanged(false, selected);
                    return;
                }
            } else {
                if (!photo.isZipFileDel()) {
                    listener.onSelectionChanged(false, selected);
                    return;
                }
            }
        }
        listener.onSelectionChanged(true, selected);
    }

    /**
     * selectedAll tells whether every photo has the current mode's flag; isSelected is the tapped
     * photo's new flag.
     */
    public interface OnSelectionChangeListener {
        void onSelectionChanged(boolean selectedAll, boolean isSelected);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_album_picture)
        ImageView ivPicture;
        @BindView(R.id.cb_check)
        ImageView cbCheck;

        ViewHolder(View view) {
            super(view);
            // The item view is scaled before ButterKnife fills the fields.
            ScreenUtils.scaleViewAndChildren(view);
            ButterKnife.bind(this, view);
        }
    }
}
