/*
 * Pages a list of local media through a ViewPager, one page per item: instantiateItem inflates a
 * layout, has Glide load the item's file path into its image and adds the layout to the container,
 * and destroyItem removes that same layout when the pager drops the page. The inflated layout
 * itself is the page key, so isViewFromObject is a plain identity check.
 */
package com.rendarel.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.rendarel.R;
import com.rendarel.model.bean.LocalMedia;

import java.io.File;
import java.util.List;

public class ImagePreviewPagerAdapter extends PagerAdapter {

    /**
     * Stored as passed in; the page count follows this list's current size.
     */
    private List<LocalMedia> images;

    public ImagePreviewPagerAdapter(List<LocalMedia> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    /**
     * 是否视图来自对象
     * @param view 用于显示和页面关联的视图。
     * @param object 从instantiateitem(ViewGroup, int)返回的对象(视图)。
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 当要显示在给定位置的数据的时候，被调用去实例化一个页面。
     * 当构造一个页面视图的时候，需要添加到ViewGroup，一定要返回一个代表这个页面对象的值。
     * @param container 应该被添加到页面
     * @param position 指定页面位置显示
     * @return 返回一个代表被添加到相应位置的对象。
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with a null parent, so the layout's root layout params are not resolved against
        // the container; the view is attached explicitly further down.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(container.getContext())
                .inflate(R.layout.layout_child, null);
        ImageView img = linearLayout.findViewById(R.id.child_img);
        Glide.with(linearLayout.getContext())
                .load(new File(images.get(position).getPath()))
                .into(img);
        container.addView(linearLayout);
        return linearLayout;
    }

    /**
     * 从ViewPager中移除一个页面。
     * @param container 展示页面的容器
     * @param position 指定页面位置
     * @param object 从instantiateitem(ViewGroup, int)方法返回的对象(视图)。
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

}
