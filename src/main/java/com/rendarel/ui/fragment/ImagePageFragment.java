/*
 * A paged preview of media items with an add/remove toggle. showPage takes the selected list and
 * the full list from the hosting PictureSelectorActivity, builds the pager adapter and jumps to a
 * position. Each page change then updates the toolbar counter and the add button's look. The add
 * button and onCheckedChanged both change the list returned by getSelectedMedia and report the
 * item's own position field through onPositionChanged. onCheckedChanged needs the config cached in
 * onViewCreated, and every selection method needs showPage to have loaded the lists.
 */
package com.rendarel.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendarel.R;
import com.rendarel.adapter.ImagePreviewPagerAdapter;
import com.rendarel.app.App;
import com.rendarel.base.BaseFragment;
import com.rendarel.component.config.SelectionConfig;
import com.rendarel.model.bean.LocalMedia;
import com.rendarel.ui.activity.PictureSelectorActivity;
import com.rendarel.util.DialogUtil;
import com.rendarel.util.FileUtils;
import com.rendarel.widget.UltraScaleTransformer;
import com.rendarel.widget.UltraViewPagerView;

import java.util.ArrayList;
import java.util.List;

public class ImagePageFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener{

    @BindView(R.id.uvp_imgpage)
    UltraViewPagerView uvpImgpage;
    @BindView(R.id.bt_add)
    Button btAdd;
    private ImagePreviewPagerAdapter adapter;
    private PictureSelectorActivity activity;
    private List<LocalMedia> selectedMedia;
    /**
     * This is the pager index of the item currently shown. It indexes mediaList, not the selected
     * list.
     */
    private int position = 0;
    /**
     * Whether the current item is in selectedMedia. It is recomputed on each page change and
     * flipped by the add button.
     */
    private boolean selected = false;
    private List<LocalMedia> mediaList = new ArrayList<>();
    private SelectionConfig selectorConfig;


    @Override
    protected void initViews() {
        // A multi-screen factor of 0.7 with item ratio 1 shows square pages that let the
        // neighbouring pages peek in at the sides.
        uvpImgpage.setMultiScreen(0.7f);
        uvpImgpage.setItemRatio(1d);
        uvpImgpage.setPageTransformer(false, new UltraScaleTransformer());
        uvpImgpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The index must be stored before updatePageInfo runs, because the add button and
                // the checkbox handler read this field.
                ImagePageFragment.this.position = position;
                updatePageInfo(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * The lists are fetched again on each call, so a change in the activity's data shows up the
     * next time it is called. updatePageInfo runs before setCurrentItem so the title and button
     * are right even when the position does not change.
     */
    public void showPage(int position) {
        this.position = position;
        if (activity == null) {
            this.activity = (PictureSelectorActivity) mActivity;
        }
        this.selectedMedia = activity.getSelectedMedia();
        this.mediaList = activity.getAllMedia();
        adapter = new ImagePreviewPagerAdapter(mediaList);
        uvpImgpage.setAdapter(adapter);
        updatePageInfo(position);
        uvpImgpage.setCurrentItem(position);
    }

    private void updatePageInfo(int position) {
        // The title is one-based. For example, position 0 out of 12 items shows 1/12.
        this.activity.setToolbarTitle(position + 1 + "/" + mediaList.size());
        selected = selectedMedia.contains(mediaList.get(position));
        btAdd.setBackgroundResource(
                selected ? R.drawable.shape_btn_add_select_bg : R.drawable.shape_btn_add_bg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_imgpage;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The config is cached here for onCheckedChanged. Any earlier activity reference is
        // replaced by the current host.
        activity = (PictureSelectorActivity) mActivity;
        selectorConfig= activity.getConfig();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // With this request code the selection is capped. At 3 selected a check is still accepted
        // and makes 4. At 4 or more, a new check returns early, so at most 4 items can be selected
        // this way.
        if (selectorConfig.requestCode == 5) {
            final int size = selectedMedia.size();
            if (size > 3 && isChecked) {
                return;
            }
        }
        // The XOR acts only when the current membership differs from the requested state. For
        // example, checking an item that is already selected gives true ^ true = false, so it is
        // not added twice and no callback fires.
        if (selectedMedia.contains(mediaList.get(position)) ^ isChecked) {
            if (isChecked) {
                selectedMedia.add(mediaList.get(position));
            } else {
                selectedMedia.remove(mediaList.get(position));
            }
            // The media's own position field is passed, not the pager index, so the activity can
            // find the item in its own list.
            activity.onPositionChanged(mediaList.get(position).position);
        }

    }

    /**
     * Syncs the button with the selected list after a change made elsewhere, such as a selection
     * in another view.
     */
    public void refreshAddButton() {
        selected = selectedMedia.contains(mediaList.get(position));
        btAdd.setBackgroundResource(
                selected ? R.drawable.shape_btn_add_select_bg : R.drawable.shape_btn_add_bg);
    }

    @OnClick(R.id.bt_add)
    public void onViewClicked() {
        // Rapid repeat taps are ignored, so one tap cannot toggle the item twice.
        if(!FileUtils.isFastDoubleClick()){
            // The cap is 9. With 9 items already selected, adding a new one shows the dialog
            // instead, while removing an item is still allowed.
            if (selectedMedia.size() > 8 && !selected) {
                DialogUtil.showKnowDialog(getActivity(),
                        getActivity().getString(R.string.picture_message_max_num_picture, 9),
                        App.getStringById(R.string.i_know), false, null);
                return;
            }
            selected = !selected;
            if (selected) {
                selectedMedia.add(mediaList.get(position));
            } else {
                selectedMedia.remove(mediaList.get(position));
            }
            activity.onPositionChanged(mediaList.get(position).position);
            btAdd.setBackgroundResource(
                    selected ? R.drawable.shape_btn_add_select_bg : R.drawable.shape_btn_add_bg);
        }
    }
}
