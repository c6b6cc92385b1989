/*
 * Offers a row of text colour swatches and reports which position the user picks. The list is
 * fixed at construction: position 0 stands for no colour, and every other position holds a
 * drawable used as the swatch background. A tap on a position other than the current one stores it
 * as selectedPosition, rebinds every row so only that swatch shows as selected, and then passes
 * the position to the listener. The RecyclerView callbacks only delegate to createColorViewHolder
 * and bindColorViewHolder.
 */
package com.rendarel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rendarel.R;
import com.rendarel.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class TextColorAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Index 0 holds the sentinel -1 instead of a drawable id, and indexes 1 to 12 hold swatch
     * drawables. The listener receives the position, not the drawable.
     */
    private List<Integer> colors = new ArrayList<>();
    private int selectedPosition = -1; // 选择的颜色索引，默认-1，即未选择
    private OnColorSelectedListener listener;

    public TextColorAdapter(Context context, OnColorSelectedListener listener) {
        this.context = context;
        colors = initColors();
        this.listener = listener;
    }

    /**
     * Appends to the existing field list and returns that same list, giving 13 entries.
     */
    private List<Integer> initColors() {
        colors.add(-1);
        colors.add(R.drawable.item_textcolor1);
        colors.add(R.drawable.item_textcolor2);
        colors.add(R.drawable.item_textcolor3);
        colors.add(R.drawable.item_textcolor4);
        colors.add(R.drawable.item_textcolor5);
        colors.add(R.drawable.item_textcolor6);
        colors.add(R.drawable.item_textcolor7);
        colors.add(R.drawable.item_textcolor8);
        colors.add(R.drawable.item_textcolor9);
        colors.add(R.drawable.item_textcolor10);
        colors.add(R.drawable.item_textcolor11);
        colors.add(R.drawable.item_textcolor12);
        return colors;
    }

    public ColorViewHolder createColorViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_text_color, parent, false));
    }

    public void bindColorViewHolder(ColorViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the swatch that is already selected does nothing, so the listener only
                // hears about changes; all rows are refreshed before the listener is called.
                if (selectedPosition != position) {
                    selectedPosition = position;
                    notifyDataSetChanged();
                    listener.onColorSelected(position);
                }
            }
        });
        if (position == 0) { // 表示透明颜色，即无色
            // The no-colour swatch never shows the mark view. Its selection is shown instead by
            // swapping its background between the selected and plain drawables.
            viewHolder.selectView.setVisibility(View.GONE);
            viewHolder.backgroundView.setBackgroundResource(selectedPosition == 0 ?
                    R.drawable.item_text_color_select : R.drawable.item_text_color);
        } else {
            // Coloured swatches keep their own drawable and toggle only the mark view, so while
            // selectedPosition is -1 no mark is shown.
            viewHolder.backgroundView.setBackgroundResource(colors.get(position));
            viewHolder.selectView.setVisibility(selectedPosition == position ?
                    View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return colors == null ? 0 : colors.size();
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createColorViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        bindColorViewHolder((ColorViewHolder) holder, position);
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private ImageView backgroundView;
        private ImageView selectView;

        public ColorViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ScreenUtils.scaleViewAndChildren(itemView);
            backgroundView = itemView.findViewById(R.id.iv_bg);
            selectView = itemView.findViewById(R.id.iv_select);
        }
    }
}
