/*
 * Shows the selected videos in a grid, either as their original files or as their compressed
 * copies depending on originalMode. Each cell has a check mark that marks that file for deletion.
 * The media list is the same object as the SelectionConfig singleton's selectedList. Each bind
 * resolves a VideoInfo for its media to get the path of the image it loads. Check and preview
 * clicks are reported to an optional OnGridActionListener.
 */
package com.rendarel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendarel.R;
import com.rendarel.component.config.SelectionConfig;
import com.rendarel.model.analysis.VideoInfoResolver;
import com.rendarel.model.bean.LocalMedia;
import com.rendarel.model.bean.VideoInfo;
import com.rendarel.util.GlideUtils;
import com.rendarel.util.ScreenUtils;

import java.util.List;

public class CompressVideoGridAdapter extends RecyclerView.Adapter<CompressVideoGridAdapter.ViewHolder> {
    private final List<LocalMedia> medias;
    private SelectionConfig mediaManager;
    private Context context;
    /**
     * 是否为原始视频预览
     */
    private boolean originalMode;

    private OnGridActionListener listener;

    public CompressVideoGridAdapter(Context context, boolean originalMode) {
        this.context = context;
        mediaManager = SelectionConfig.getInstance();
        // The reference is shared, not copied, so adding or removing items in selectedList changes
        // this grid's item count.
        this.medias = mediaManager.selectedList;
        this.originalMode = originalMode;
    }

    @Override
    public CompressVideoGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_zip_image_grid, parent, false);
        return new ViewHolder(itemView);
    }

    public void setOnGridActionListener(OnGridActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final LocalMedia media = medias.get(position);
        // Resolved on every bind, and its result supplies the path that is loaded into the picture
        // below.
        final VideoInfo info = VideoInfoResolver.getInstance().resolveVideoInfo(media);

        holder.cbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box's selected state drives the toggle; e.g. in original mode with the box
                // unselected, a tap sets delOriginalFile to true, selects the box and reports
                // onCheckChanged(true, true, position).
                boolean selected = holder.cbCheck.isSelected();
                if (originalMode) {
                    media.setDelOriginalFile(!selected);
                } else {
                    media.setDelZipedFile(!selected);
                }
                holder.cbCheck.setSelected(!selected);
                if (listener != null) {
                    listener.onCheckChanged(originalMode, !selected, position);
                }
            }
        });
        // The box is restored from the media's own flag on each bind, reading the original-file or
        // compressed-file flag to match the mode, so a recycled holder shows this item's state.
        holder.cbCheck.setSelected(originalMode ? media.isDelOriginalFile() : media.isDelZipedFile());
        holder.ivPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Only the mode is reported here, not which cell was tapped.
                    listener.onPreviewClick(originalMode);
                }
            }
        });
        // Loads the original file path in original mode and the compressed file path otherwise.
        GlideUtils.intoView(
                context,
                originalMode ? info.getOriginalPath() : info.getZipedFilePath(),
                holder.ivPicture);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return medias == null ? 0 : medias.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cb_check)
        ImageView cbCheck;
        @BindView(R.id.iv_album_picture)
        ImageView ivPicture;

        ViewHolder(View itemView) {
            super(itemView);
            ScreenUtils.scaleViewAndChildren(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnGridActionListener {

        /**
         * @param delete   是否删除
         * @param position 条目
         */
        void onCheckChanged(boolean originalMode, boolean delete, int position);

        void onPreviewClick(boolean original);
    }
}
