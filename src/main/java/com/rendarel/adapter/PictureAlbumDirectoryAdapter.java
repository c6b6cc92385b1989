/*
 * Lists media folders, each with a cover image, its name and item count, and a badge with its
 * checked count. A tap unchecks every folder, checks the tapped one, redraws all rows and hands
 * that folder's name and images to the listener. The media type decides between a fixed audio icon
 * and a cover loaded with Glide.
 */
package com.rendarel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.rendarel.R;
import com.rendarel.model.bean.LocalMedia;
import com.rendarel.model.bean.LocalMediaFolder;
import com.rendarel.util.PictureMimeType;
import com.rendarel.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PictureAlbumDirectoryAdapter extends RecyclerView.Adapter<PictureAlbumDirectoryAdapter.FolderHolder> {
    private Context context;
    /**
     * Starts as an empty list; setFolders replaces it with the caller's list, which may be null.
     */
    private List<LocalMediaFolder> folders = new CopyOnWriteArrayList<>();
    private int mediaType;// 媒体类型
    private OnItemClickListener listener;

    public PictureAlbumDirectoryAdapter(Context context) {
        this.context = context;
    }

    public void setFolders(List<LocalMediaFolder> folders) {
        this.folders = folders;
        notifyDataSetChanged();
    }

    /**
     * Does not redraw; the new type takes effect at the next bind.
     */
    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * A null list is replaced with an empty ArrayList here, so getItemCount returns 0 instead of
     * throwing.
     */
    public List<LocalMediaFolder> getFolders() {
        if (folders == null) folders = new ArrayList<>();
        return folders;
    }

    @Override
    public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.picture_album_folder_item, parent, false);
        return new FolderHolder(view);
    }

    @Override
    public void onBindViewHolder(FolderHolder holder, int position) {
        final LocalMediaFolder folder = folders.get(position);
        String name = folder.getName();
        final int imageNum = folder.getImageNum();
        String firstImagePath = folder.getFirstImagePath();
        boolean isChecked = folder.isChecked();
        int checkedNum = folder.getCheckedNum();
        // INVISIBLE, unlike GONE, keeps the badge's space when the count is 0.
        holder.selectedNum.setVisibility(checkedNum > 0 ? View.VISIBLE : View.INVISIBLE);
        // The int is turned into a String because setText(int) would treat it as a resource id.
        holder.selectedNum.setText(checkedNum + "");
        holder.itemView.setSelected(isChecked);
        if (mediaType == PictureMimeType.ofAudio()) {
            holder.firstImage.setImageResource(R.drawable.audio_placeholder);
        } else {
            // sizeMultiplier(0.5f) decodes at half the target size, for example 100 px for a 200
            // px view, with center crop and a placeholder while loading.
            RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.place_holder_icon).centerCrop().sizeMultiplier(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(holder.itemView.getContext()).asBitmap().load(firstImagePath).apply(requestOptions).into(holder.firstImage);
        }
        // For example, a folder named Camera with 12 images shows "Camera (12)".
        holder.folderName.setText(name + " (" + imageNum + ")");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a tap changes nothing, not even which folder is checked.
                if (listener != null) {
                    // Clearing every folder first keeps at most one folder checked after the tap.
                    for (LocalMediaFolder mediaFolder : folders) {
                        mediaFolder.setChecked(false);
                    }
                    folder.setChecked(true);
                    notifyDataSetChanged();
                    listener.onItemClick(folder.getName(), folder.getImages());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return getFolders().size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(String folderName, List<LocalMedia> images);
    }

    class FolderHolder extends RecyclerView.ViewHolder {
        ImageView firstImage;// 第一张图片
        TextView folderName;// 文件夹名称
        TextView selectedNum;// 选中数
        TextView albumLocation;// 相册路径

        public FolderHolder(View itemView) {
            super(itemView);
            ScreenUtils.scaleViewAndChildren(itemView);
            firstImage = itemView.findViewById(R.id.first_image);
            folderName = itemView.findViewById(R.id.tv_folder_name);
            albumLocation = itemView.findViewById(R.id.tv_album_location);
            selectedNum = itemView.findViewById(R.id.tv_pop_selected_num);
        }
    }
}
