/*
 * Lists crop options as icon-and-label rows in a RecyclerView and keeps one of them highlighted.
 * The context passed in also serves as the click listener, so it must implement
 * CropItemClickListener. A tap stores the row in selectedPosition, redraws all rows so the old
 * highlight goes away, and then tells the listener which position was tapped. Binding compares
 * each row with selectedPosition to choose its label colour and either the bean's select or defaul
 * icon.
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

import com.rendarel.R;
import com.rendarel.model.bean.ImageCropBean;
import com.rendarel.util.ScreenUtils;

import java.util.List;

public class CropAdapter extends RecyclerView.Adapter<CropAdapter.CropHolder> {

    private Context context;
    private List<ImageCropBean> items;
    private CropItemClickListener listener;
    /**
     * Starts at 0, so the first option shows as selected before any tap.
     */
    private int selectedPosition = 0;


    public CropAdapter(Context context, List<ImageCropBean> items) {
        // If the context does not implement CropItemClickListener, the constructor throws
        // ClassCastException here, before any tap.
        this.listener = (CropItemClickListener) context;
        this.context = context;
        this.items = items;
    }


    @Override
    public CropHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_image_crop, parent, false);
        return new CropHolder(root);
    }

    @Override
    public void onBindViewHolder(final CropHolder holder, @SuppressLint("RecyclerView") final int position) {
        final ImageCropBean bean = items.get(position);
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                // Redrawing every row, not only the tapped one, is what switches the previously
                // highlighted row back to its default look.
                notifyDataSetChanged();
                listener.onItemClick(view, position);
            }
        });
        holder.label.setText(bean.getText());
        // Only one position can match selectedPosition, so at most one row gets the highlight
        // colour and its select icon.
        if (position == selectedPosition) {
            holder.label.setTextColor(0xFF337CFF);
            holder.icon.setBackgroundResource(bean.getSelect());
        } else {
            holder.label.setTextColor(0xFF6C7074);
            holder.icon.setBackgroundResource(bean.getDefaul());
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class CropHolder extends RecyclerView.ViewHolder{
        private ImageView icon;
        private TextView label;
        private View root;

        public CropHolder(View itemView) {
            super(itemView);
            ScreenUtils.scaleViewAndChildren(itemView);
            root = itemView;
            label = itemView.findViewById(R.id.tv_item_crop);
            icon = itemView.findViewById(R.id.iv_item_crop);
        }
    }

    public interface CropItemClickListener{
        void onItemClick(View view, int position);
    }


}
