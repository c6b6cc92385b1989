/*
 * Shows the chosen media as thumbnails in a RecyclerView and lets a tap take one back out. Each
 * bound row loads its path through GlideUtils. A tap removes that entry from the list, reports it
 * to the hosting PictureSelectorActivity through onMediaChecked, and then redraws every row. The
 * adapter keeps the caller's own list, so removals made here are seen by whoever passed it in.
 */
package com.rendarel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rendarel.R;
import com.rendarel.model.bean.LocalMedia;
import com.rendarel.ui.activity.PictureSelectorActivity;
import com.rendarel.util.GlideUtils;
import com.rendarel.util.ScreenUtils;

import java.util.List;

public class BottomImageAdapter extends RecyclerView.Adapter<BottomImageAdapter.BottomImageHolder> {
    /**
     * The caller's list itself. A null list gives an item count of zero.
     */
    private List<LocalMedia> medias;
    private Context context;


    public BottomImageAdapter(List<LocalMedia> medias, Context context) {
        this.context = context;
        this.medias = medias;
    }

    @Override
    public BottomImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_view_imgbottom, parent, false);
        return new BottomImageHolder(view);
    }

    @Override
    public void onBindViewHolder(BottomImageHolder holder, final int position) {
        GlideUtils.intoView(context, medias.get(position).getPath(), holder.thumbnail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalMedia media = medias.get(position);
                medias.remove(media);
                ((PictureSelectorActivity) context).onMediaChecked(media);
                // A full refresh is used because removing an entry shifts every later row down by
                // one.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return medias != null ? medias.size() : 0 ;
    }

    public class BottomImageHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        ImageView deleteIcon;


        public BottomImageHolder(View itemView) {
            super(itemView);
            ScreenUtils.scaleViewAndChildren(itemView);
            thumbnail = itemView.findViewById(R.id.item_iv_imgbottom);
            deleteIcon = itemView.findViewById(R.id.iv_bottom2_delete);
        }
    }

}
