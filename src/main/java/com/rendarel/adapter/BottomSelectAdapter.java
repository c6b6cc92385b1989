/*
 * Shows a row of state-list icons and tracks one selected index, which starts at 0. A tap on
 * another icon or a call to selectRandom goes through setSelectedPosition, which rebinds every row
 * so each icon's selected flag, and so the drawable state it shows, follows the new index. The
 * OnBottomSelectListener is told of each change, with the tapped view or with null for random
 * picks.
 */
package com.rendarel.adapter;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rendarel.R;
import com.rendarel.util.ScreenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class BottomSelectAdapter extends RecyclerView.Adapter<BottomSelectAdapter.BottomItemHolder> {
    private List<StateListDrawable> drawables;
    private LayoutInflater inflater;
    private int selectedPosition = 0;
    private OnBottomSelectListener listener;
    private Random random = new Random();
    private HashMap<Integer, BottomItemHolder> holderCache = new HashMap<>();

    public BottomSelectAdapter(Context context, List<StateListDrawable> drawables) {
        this.drawables = drawables;
        this.inflater = LayoutInflater.from(context);
    }

    public void setDrawables(List<StateListDrawable> drawables) {
        this.drawables = drawables;
        notifyDataSetChanged();
    }

    /**
     * Picks an index in [0, size) uniformly, so the list must be non-null and non-empty, since
     * nextInt(0) throws. Unlike a tap, the listener runs after the selection moves, and it can
     * receive the index that was already selected.
     */
    public void selectRandom() {
        int r = random.nextInt(drawables.size());
        setSelectedPosition(r);
        if (listener != null) {
            listener.onSelect(null, r);
        }
    }

    public void setOnSelectListener(OnBottomSelectListener l) {
        this.listener = l;
    }

    @Override
    public BottomItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_bootom_select, parent, false);
        return new BottomItemHolder(view);
    }

    @Override
    public void onBindViewHolder(BottomItemHolder holder, final int position) {
        // Only the row whose position equals selectedPosition is marked selected; with
        // selectedPosition 2, only row 2 shows its selected drawable state.
        holder.icon.setSelected(selectedPosition == position);
        holder.icon.setImageDrawable(drawables.get(position));
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selected item does nothing. The listener runs before the selection
                // moves, so it still sees the old selectedPosition; without a listener the
                // selection still moves and redraws.
                if (listener != null && selectedPosition != position) {
                    listener.onSelect(v, position);
                    setSelectedPosition(position);
                }
                if (selectedPosition != position) {
                    setSelectedPosition(position);
                }
            }
        });
    }


    /**
     * Rebinds all rows because both the old and the new selected icons must redraw.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return drawables == null ? 0 : drawables.size();
    }

    public class BottomItemHolder extends RecyclerView.ViewHolder {
        private ImageView icon;

        public BottomItemHolder(View itemView) {
            super(itemView);
            ScreenUtils.scaleViewAndChildren(itemView);
            icon = itemView.findViewById(R.id.iv_item_image);
        }
    }

    public interface OnBottomSelectListener {
        void onSelect(View v, int position);
    }
}
