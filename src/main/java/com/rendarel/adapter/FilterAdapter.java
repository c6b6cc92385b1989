/*
 * Shows filter choices in a RecyclerView, each with a background colour, an image and a label, and
 * marks one as selected. The selection lives in selectedPosition, which a tap or
 * setSelectedPosition can change. A tap also redraws all rows and passes the view and position to
 * the listener given through setOnItemClickListener. The selected row shows its coloured container
 * and a highlight label colour. Every other row keeps the container invisible but still in the
 * layout.
 */
package com.rendarel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendarel.R;
import com.rendarel.model.bean.ImageFilterItem;
import com.rendarel.util.ScreenUtils;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {

    private List<ImageFilterItem> items;
    private FilterItemClickListener listener;
    /**
     * Created once from the constructor's context and reused to inflate every row.
     */
    private LayoutInflater inflater;
    /**
     * Defaults to the first filter.
     */
    private int selectedPosition = 0;

    public FilterAdapter(Context context, List<ImageFilterItem> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_img_fillter, parent, false);
        return new FilterHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, @SuppressLint("RecyclerView") final int position) {
        final ImageFilterItem item = items.get(position);
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectedPosition(position);
                notifyDataSetChanged();
                // The listener is only set through setOnItemClickListener, so it must be set
                // before the first tap.
                listener.onItemClick(view, position);
            }
        });
        // getColorId holds a colour resource id, which is resolved against the row's own context.
        holder.container.setBackgroundColor(ContextCompat.getColor(holder.root.getContext(), item.getColorId()));
        holder.image.setBackgroundResource(item.getImgId());
        holder.label.setText(item.getText());
        if (selectedPosition == position) {
            holder.label.setTextColor(0xFF337CFF);
            holder.container.setVisibility(View.VISIBLE);
        } else {
            holder.label.setTextColor(0xFF6C7074);
            // INVISIBLE, unlike GONE, keeps the container's space in the layout, so unselected
            // rows are laid out the same way as the selected one.
            holder.container.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0: items.size();
    }

    public static class FilterHolder extends RecyclerView.ViewHolder{
        private RelativeLayout container;
        private ImageView image;
        private TextView label;
        private View root;

        public FilterHolder(View itemView) {
            super(itemView);
            ScreenUtils.scaleViewAndChildren(itemView);
            root = itemView;
            container = itemView.findViewById(R.id.rl_item_fillter);
            image = itemView.findViewById(R.id.iv_item_fillter);
            label = itemView.findViewById(R.id.tv_item_fillter);
        }
    }

    /**
     * This does not redraw anything. When it is called outside the click path, the caller must
     * also call notifyDataSetChanged for the highlight to move.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public void setOnItemClickListener(FilterItemClickListener listener) {
        this.listener = listener;
    }

    public interface FilterItemClickListener{
        void onItemClick(View view, int position);
    }
}
