/*
 * Shows a grid that mixes date headings and similar pictures from one shared list, and keeps a
 * running size total of the pictures the user has ticked. A String item becomes a heading row
 * spanning four columns, and a SimilarPic becomes a one-column image cell. Tapping a cell flips
 * the picture's checked flag, adjusts the total and reports it to the listener, which is also told
 * when a best picture is ticked. recalculateCheckedSize rebuilds the total from scratch, and Glide
 * loading pauses while the list flings.
 */
package com.rendarel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rendarel.R;
import com.rendarel.model.bean.SimilarPic;
import com.rendarel.model.listener.OnCheckedSizeChangedListener;
import com.rendarel.util.GlideUtils;
import com.rendarel.util.ScreenUtils;

import java.util.List;

public class SimilarPicAdapter extends RecyclerView.Adapter {

    /**
     * The element type decides the row type: a SimilarPic gives type 1, and anything else gives
     * type 0 and is cast to String when bound.
     */
    private List<Object> items; // 时间字符串与 SimilarPic 图片混合的集合
    private LayoutInflater inflater;
    private Context context;
    /**
     * Starts at 0 whatever the items' initial checked flags are; the click handler then adjusts it
     * step by step, and recalculateCheckedSize brings it back in line with the list.
     */
    private long checkedSize = 0; // 选择的图片的大小的总和

    private OnCheckedSizeChangedListener checkedSizeListener; // 选择大小改变监听

    /**
     * Walks every item and adds getPicSize of each checked SimilarPic, e.g. checked pictures of
     * 200 and 300 give 500. It then pushes the new total to the listener if one is set.
     */
    public void recalculateCheckedSize() {
        checkedSize = 0;
        for (Object obj : items) {
            if (obj instanceof SimilarPic) {
                SimilarPic pic = (SimilarPic) obj;
                if (pic.isChecked()) {
                    checkedSize += pic.getPicSize();
                }
            }
        }
        if (checkedSizeListener != null) {
            checkedSizeListener.onChanged(checkedSize);
        }
    }

    public SimilarPicAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 gets the heading layout, and any other type gets the image grid cell.
        return viewType == 0 ? new TimeViewHolder(inflater.inflate(R.layout.item_similar_text, parent, false))
                : new ImageViewHolder(inflater.inflate(R.layout.item_zip_image_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (holder instanceof TimeViewHolder) {
            TimeViewHolder viewHolder = (TimeViewHolder) holder;

            String time = (String) items.get(position);
            viewHolder.timeView.setText(time);
        } else {
            // 如果是 SimilarPic 对象的话说明是图片了
            final SimilarPic pic = (SimilarPic) items.get(position);
            ImageViewHolder viewHolder = (ImageViewHolder) holder;
            GlideUtils.intoViewWithTransitionNoPlaceHolder(context, pic.getPicPath(), viewHolder.pictureView);
            // The tick is shown through the image view's selected state rather than through a real
            // checkbox widget.
            viewHolder.checkBox.setSelected(pic.isChecked());
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean checked = pic.isChecked();
                    if (checked) {
                        // Subtraction is skipped only when the total is exactly 0, e.g. a total of
                        // 0 with a 300 picture unticked stays 0 while the flag is still cleared.
                        if (checkedSize != 0) {
                            checkedSize -= pic.getPicSize();
                        }
                        pic.setChecked(false);
                    } else {
                        checkedSize += pic.getPicSize();
                        pic.setChecked(true);
                        // 勾选最佳照片时通知监听器
                        if (pic.isBestPic() && checkedSizeListener != null) {
                            checkedSizeListener.onBestPicChecked();
                        }
                    }
                    // Rebinds only this cell so its tick reflects the new flag; the listener then
                    // receives the updated total.
                    notifyItemChanged(position);
                    if (checkedSizeListener != null) {
                        checkedSizeListener.onChanged(checkedSize);
                    }
                }
            });
        }
    }

    public void setCheckedSizeListener(OnCheckedSizeChangedListener listener) {
        checkedSizeListener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.size() <= position) {
            // 越界时取最后一项
            position = items.size() - 1 < 0 ? 0 : items.size() - 1;
        }
        return items.get(position) instanceof SimilarPic ? 1 : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The span lookup is installed only when a GridLayoutManager is already set at attach
        // time. A heading fills a whole row when the grid has four columns.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // 文本项占 4 格，图片项占 1 格
                    return getItemViewType(position) == 0 ? 4 : 1;
                }
            });
        }

        // Every attach adds another scroll listener. Any state other than SETTLING, idle and
        // dragging included, resumes Glide requests.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    // 快速滑动时暂停加载图片
                    Glide.with(context).pauseRequests();
                } else {
                    Glide.with(context).resumeRequests();
                }
            }
        });
    }

    public class TimeViewHolder extends RecyclerView.ViewHolder {

        TextView timeView;

        public TimeViewHolder(View itemView) {
            super(itemView);
            // Applies ScreenUtils scaling to the row and its children before the views are looked
            // up.
            ScreenUtils.scaleViewAndChildren(itemView);
            timeView = itemView.findViewById(R.id.tv_similar_time);
        }
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView pictureView;
        ImageView checkBox;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ScreenUtils.scaleViewAndChildren(itemView);
            checkBox = itemView.findViewById(R.id.cb_check);
            pictureView = itemView.findViewById(R.id.iv_album_picture);
        }
    }

}
