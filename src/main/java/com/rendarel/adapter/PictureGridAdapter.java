/*
 * Shows local photos and videos as a grid of thumbnails and tracks which ones are selected,
 * reserving or releasing storage space as items are picked or dropped. Settings are copied from a
 * SelectionConfig once, in the constructor. Each tap goes through toggleSelection, which checks
 * the cap, calls checkStorage, updates selectedMedias and the numbering, redraws the row and
 * notifies the PictureClickListener. Selected media are matched by path. Each media's stored
 * position lets refreshSelectedNumbers redraw just the rows whose numbers change.
 */
package com.rendarel.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendarel.R;
import com.rendarel.app.App;
import com.rendarel.component.config.SelectionConfig;
import com.rendarel.model.analysis.StorageSpaceMonitor;
import com.rendarel.model.bean.LocalMedia;
import com.rendarel.util.DateUtils;
import com.rendarel.util.DialogUtil;
import com.rendarel.util.GlideUtils;
import com.rendarel.util.PictureMimeType;
import com.rendarel.util.ScreenUtils;
import com.rendarel.widget.anim.OptAnimationLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PictureGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<LocalMedia> medias = new ArrayList<>();
    /**
     * Order matters here. A media's number is its index in this list plus one, and mode 8 treats
     * element 0 as the current pick.
     */
    private List<LocalMedia> selectedMedias = new ArrayList<>();
    private AppCompatActivity activity;
    private PictureClickListener listener;

    /**
     * Read from config.requestCode. Values 5 to 8 choose what a tap does in onBindViewHolder.
     */
    private int selectionMode; // 要进行的处理的模式
    /**
     * Read from config.sortMode. A value of 0 turns the cap in toggleSelection off.
     */
    private int maxSelectNum; // 最大选择数量
    private boolean enablePreview;
    private int columnCount;

    /**
     * Read from config.showCamera. It switches the scale animations on and off, and it also
     * decides whether inAnimation is loaded.
     */
    private boolean animate;
    private Animation inAnimation; // 动画
    private boolean showCamera = false;
    private SelectionConfig config;

    public PictureGridAdapter(AppCompatActivity activity, SelectionConfig config) {
        this.activity = activity;
        this.config = config;
        selectionMode = config.requestCode;
        maxSelectNum = config.sortMode;
        enablePreview = config.compressEnabled;
        columnCount = config.mediaType;
        animate = config.showCamera;
        // In mode 5 inAnimation stays null, so setItemSelected never plays the check-mark
        // animation in that mode.
        if (animate && selectionMode != 5) {
            inAnimation = OptAnimationLoader.loadAnimation(activity, R.anim.modal_in);
        }
    }

    /**
     * Keeps the caller's list rather than a copy and redraws every row.
     */
    public void setMedias(List<LocalMedia> medias) {
        this.medias = medias;
        notifyDataSetChanged();
    }

    /**
     * Renumbers at once, so each selected media's num matches its place in the new list.
     */
    public void setSelectedMedias(List<LocalMedia> medias) {
        this.selectedMedias = medias;
        refreshSelectedNumbers();
    }

    public void notifyMediaChanged(LocalMedia media) {
        int index = medias.indexOf(media);
        notifyItemChanged(index);
    }

    /**
     * Replaces a null list with an empty one, so this never returns null.
     */
    public List<LocalMedia> getSelectedMedias() {
        if (selectedMedias == null) {
            selectedMedias = new ArrayList<>();
        }
        return selectedMedias;
    }

    @Override
    public int getItemViewType(int position) {
        return 12;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.picture_image_grid_item, parent, false);
        return new GridHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder outHolder, final int position) {
        final GridHolder holder = (GridHolder) outHolder;
        final LocalMedia media = medias.get(position);
        // Saving the holder's adapter position on the media lets refreshSelectedNumbers redraw
        // this row later with no lookup.
        media.position = holder.getAdapterPosition();
        String path = media.getPath();
        String pictureType = media.getPictureType();
        // Applied on every bind, without animation, because recycled holders still carry the state
        // of their previous item.
        setItemSelected(holder, isSelected(media), false);

        int mediaType = PictureMimeType.isPictureType(pictureType);
        // Every row sets durationText's visibility, so a recycled video row hides it for a photo;
        // only video rows set its text.
        holder.durationText.setVisibility(mediaType == PictureMimeType.ofVideo() ? View.VISIBLE : View.GONE);
        if (mediaType == PictureMimeType.ofVideo()) {
            long duration = media.getDuration();
            holder.durationText.setText(DateUtils.timeParse(duration));
        }

        GlideUtils.intoView(activity, path, holder.image);

        // Mode 5 gets a preview button that passes the media and its bound position to
        // onPreviewClick. Mode 7 hides the check mark, and any other mode shows it.
        if (selectionMode == 5) {
            holder.previewButton.setVisibility(View.VISIBLE);
            holder.previewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPreviewClick(media, position);
                    }
                }
            });
        }
        else if (selectionMode == 7) {
            holder.checkBox.setVisibility(View.GONE);
        }
        else {
            holder.checkBox.setVisibility(View.VISIBLE);
        }

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (selectionMode) {
                    case 5:
                        toggleSelection(holder, media, position);
                        break;

                    case 6:
                        toggleSelection(holder, media, position);
                        break;

                    case 7:
                        // Mode 7 leaves the selection alone and hands the media to the listener,
                        // so a listener must be set before any tap in this mode.
                        listener.onPictureRemoved(media);
                        break;

                    case 8:
                        // Clearing the old selection and refreshing its row before toggling keeps
                        // mode 8 to at most one selected item. Another item's cleared pick gives
                        // its storage back; the tapped item's own is given back by toggleSelection.
                        if (selectedMedias.size() > 0) {
                            int lastSelectedMediaPosition = medias.indexOf(selectedMedias.get(0));
                            if (!isSelected(media)) {
                                StorageSpaceMonitor.getInstance().releaseSpace(selectedMedias.get(0).getSize());
                            }
                            selectedMedias.clear();
                            notifyItemChanged(lastSelectedMediaPosition);
                        }
                        // Worked case: if A is selected and B is tapped, A's size is released, A's
                        // row is redrawn, and B is added. If A itself is tapped, its check mark is
                        // still set, so toggleSelection releases A's size and leaves it
                        // unselected.
                        toggleSelection(holder, media, position);
                        break;
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return showCamera ? medias.size() + 1 : medias.size();
    }

    /**
     * Compares by path, so two LocalMedia objects for the same file count as one selection.
     */
    public boolean isSelected(LocalMedia media) {
        for (LocalMedia localMedia: selectedMedias) {
            if (localMedia.getPath().equals(media.getPath())) {
                return true;
            }
        }
        return false;
    }

    private void toggleSelection(final GridHolder holder, final LocalMedia media, final int position){
        // The check mark's current state, not selectedMedias, decides whether this tap adds the
        // item or removes it.
        boolean isChecked = holder.checkBox.isSelected();
        String pictureType = selectedMedias.size() > 0 ? selectedMedias.get(0).getPictureType() : "";

        // Only adding is capped. With maxSelectNum 3 and three items chosen, tapping a fourth
        // shows the dialog and returns, while tapping one of the three still removes it.
        if (maxSelectNum != 0 && selectedMedias.size() >= maxSelectNum && !isChecked) {
            String pictureNumTooMsg = pictureType.startsWith("image") ?
                    activity.getString(R.string.picture_message_max_num_picture, maxSelectNum) :
                    activity.getString(R.string.picture_message_max_num_video, maxSelectNum);
            DialogUtil.showKnowDialog(activity, pictureNumTooMsg, App.getStringById(R.string.i_know), false, null);
            return;
        }
        // If reserving space fails, nothing changes and checkStorage has already shown the
        // shortage dialog.
        if (checkStorage(media, isChecked)) {
            if (isChecked) {
                for (LocalMedia gallery: selectedMedias) {
                    String path = gallery.getPath();
                    if (path.equals(media.getPath())) {
                        // The break right after remove stops the for-each before its iterator
                        // advances again over the changed list.
                        selectedMedias.remove(gallery);
                        animateScaleDown(holder.image);
                        // Removal shifts later items down. For example, removing number 1 of three
                        // turns numbers 2 and 3 into 1 and 2.
                        refreshSelectedNumbers();
                        break;
                    }
                }
            } else {
                selectedMedias.add(media);
                // The new item's number is the selection size after adding, for example 3 when it
                // joins two others.
                media.setNum(selectedMedias.size());
                animateScaleUp(holder.image);
            }

            notifyItemChanged(holder.getAdapterPosition());
            setItemSelected(holder, !isChecked, true);

            if (listener != null) {
                listener.onSelectionChanged(position);
            }
        }
    }

    /**
     * Returns whether the change may go ahead. A deselect always releases the media's size and
     * returns true. A select returns true only if StorageSpaceMonitor can reserve that size;
     * otherwise a dialog reports the shortage. Calling this directly also reserves or releases
     * space.
     */
    public boolean checkStorage(LocalMedia media, boolean isChecked) {
        if (isChecked) {
            StorageSpaceMonitor.getInstance().releaseSpace(media.getSize());
            return true;
        } else if (StorageSpaceMonitor.getInstance().reserveSpace(media.getSize())) {
            return true;
        } else {
            // Request code 8 uses the video shortage text, and every other code uses the photo
            // text.
            String msg = config.requestCode == 8
                    ? App.getStringById(R.string.space_is_insufficient_video)
                    : App.getStringById(R.string.space_is_insufficient_photo);
            MobclickAgent.onEvent(activity, "10013");
            DialogUtil.showKnowDialog(activity, msg, App.getStringById(R.string.i_know), true, null);
            return false;
        }
    }

    /**
     * Sets num to 1, 2, 3 in list order and redraws each selected row through its stored position.
     */
    private void refreshSelectedNumbers() {
        int size = selectedMedias.size();
        for (int i = 0; i < size; i ++) {
            LocalMedia media = selectedMedias.get(i);
            media.setNum(i + 1);

            notifyItemChanged(media.position);
        }
    }

    /**
     * The thumbnail is always tinted, with the selected or unselected overlay colour. The
     * check-mark animation runs only when isAnim is true and inAnimation was loaded.
     */
    public void setItemSelected(final GridHolder holder, boolean isSelected, boolean isAnim) {
        holder.checkBox.setSelected(isSelected);
        if (isSelected) {
            if (isAnim && inAnimation != null) {
                holder.checkBox.startAnimation(inAnimation);
            }
            holder.image.setColorFilter(ContextCompat.getColor(activity, R.color.image_overlay_true),
                    PorterDuff.Mode.SRC_ATOP);
        } else {
            holder.image.setColorFilter(ContextCompat.getColor(activity, R.color.image_overlay_false),
                    PorterDuff.Mode.SRC_ATOP);
        }
    }

    public void setOnPictureClickListener(PictureClickListener listener) {
        this.listener = listener;
    }

    /**
     * Scales the thumbnail from 1 to 1.12 over 450 ms and leaves it there. animateScaleDown
     * reverses this. Both do nothing unless animate is true.
     */
    private void animateScaleUp(ImageView view) {
        if (animate) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(view, "scaleX", 1f,
                            1.12f),
                    ObjectAnimator.ofFloat(view, "scaleY", 1f,
                            1.12f));
            set.setDuration(450);
            set.start();
        }
    }

    private void animateScaleDown(ImageView view) {
        if (animate) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(view, "scaleX", 1.12f,
                            1f),
                    ObjectAnimator.ofFloat(view, "scaleY", 1.12f,
                            1f));
            set.setDuration(450);
            set.start();
        }
    }

    /**
     * Host callbacks: the end of a toggle, a tap in mode 7, and the preview button in mode 5.
     */
    public interface PictureClickListener{
        void onSelectionChanged(int position);
        void onPictureRemoved(LocalMedia media);
        void onPreviewClick(LocalMedia media, int position);
    }

    public class GridHolder extends RecyclerView.ViewHolder {
        View root;
        ImageView image;
        ImageView checkBox;
        ImageView previewButton;
        TextView durationText;

        public GridHolder(View itemView) {
            super(itemView);
            ScreenUtils.scaleViewAndChildren(itemView);
            root = itemView;
            image = itemView.findViewById(R.id.iv_album_picture);
            checkBox = itemView.findViewById(R.id.iv_album_isCheck);
            previewButton = itemView.findViewById(R.id.iv_album_preview);
            durationText = itemView.findViewById(R.id.tv_video_duration);
        }
    }
}
