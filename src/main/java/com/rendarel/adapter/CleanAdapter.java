/*
 * Shows a RecyclerView list of cache entries, each with an icon, a name, a formatted cache size
 * and a check mark, and lets a tap on a row toggle that entry's selection. The selected flag is
 * stored on the CacheListItem objects themselves. Binding reads the flag back, and the click
 * handler writes it before telling the listener whether every item is now selected. setItems
 * replaces the whole list and redraws it, and the listener is optional and may be set at any time.
 */
package com.rendarel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendarel.R;
import com.rendarel.model.bean.CacheListItem;
import com.rendarel.util.FileUtils;
import com.rendarel.util.ScreenUtils;

import java.util.List;

public class CleanAdapter extends RecyclerView.Adapter<CleanAdapter.ViewHolder> {

    private Context context;
    private List<CacheListItem> items;
    private OnCleanSelectListener listener;

    public CleanAdapter(Context context, List<CacheListItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnCleanSelectListener(OnCleanSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public CleanAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_scan_clean, viewGroup, false);
        return new CleanAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CleanAdapter.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {

        final CacheListItem item = items.get(position);
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The item's own flag is flipped first, so both the check image and the
                // all-selected scan in notifySelectionChanged see the new state.
                item.setSelect(!item.isSelect());
                viewHolder.ivCleanSelect.setBackgroundResource(item.isSelect() ? R.drawable.camera_check_big_checked : R.drawable.camera_check_big_uncheck);
                notifySelectionChanged(position, item.isSelect());
            }
        });
        // A null icon shows the fallback drawable rather than leaving the background empty.
        if (item.getApplicationIcon() == null) {
            viewHolder.ivCleanIcon.setBackgroundResource(R.drawable.apk_broken);
        } else {
            viewHolder.ivCleanIcon.setBackground(item.getApplicationIcon());
        }
        viewHolder.tvCleanName.setText(item.getApplicationName());
        viewHolder.tvCleanSize.setText(FileUtils.fileSize(item.getCacheSize()));
        // The check image is set on every bind because holders are recycled, so an unselected row
        // never keeps a previous row's checked image.
        if (item.isSelect()) {
            viewHolder.ivCleanSelect.setBackgroundResource(R.drawable.camera_check_big_checked);
        } else {
            viewHolder.ivCleanSelect.setBackgroundResource(R.drawable.camera_check_big_uncheck);
        }
    }

    public void setItems(List<CacheListItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Scans the items and reports isAll false at the first unselected one, otherwise true, passing
     * position and select through unchanged; e.g. with items [unselected, unselected], tapping row
     * 0 gives onSelectChanged(false, 0, true), and tapping row 1 next gives onSelectChanged(true,
     * 1, true).
     */
    private void notifySelectionChanged(int position, boolean select) {
        for (CacheListItem item : items) {
            if (!item.isSelect()) {
                if (listener != null)
                    listener.onSelectChanged(false, position, select);
                return;
            }
        }
        if (listener != null)
            listener.onSelectChanged(true, position, select);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before its data arrives.
        return items == null ? 0 : items.size();
    }

    /**
     * The four annotated views are filled by ButterKnife.bind in the constructor, and rootView is
     * assigned by hand.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_clean_select)
        ImageView ivCleanSelect;

        @BindView(R.id.iv_clean_icon)
        ImageView ivCleanIcon;

        @BindView(R.id.tv_clean_name)
        TextView tvCleanName;

        @BindView(R.id.tv_clean_size)
        TextView tvCleanSize;
        /**
         * The whole row view, used as the click target that toggles selection.
         */
        View rootView;

        public ViewHolder(View view) {
            super(view);
            rootView = view;
            // Scales the inflated row and its children through ScreenUtils before ButterKnife
            // looks up the annotated views.
            ScreenUtils.scaleViewAndChildren(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnCleanSelectListener {

        /**
         * item选择状态改变触发监听
         *
         * @param isAll    是否全选
         * @param position 当前条目
         * @param select   当前条目是否选中
         */
        void onSelectChanged(boolean isAll, int position, boolean select);
    }
}
