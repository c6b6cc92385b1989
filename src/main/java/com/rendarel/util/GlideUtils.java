/*
 * Loads an image URL into an ImageView through Glide, always as a bitmap, using one of four
 * request-option sets and, in three entry points, a shared cross-fade. Each option set and the
 * transition are built on first use and kept in static fields, so later calls reuse the same
 * instance. Every set skips Glide's memory cache. Three keep the decoded resource on disk, while
 * the circular set turns the disk cache off and crops to a circle. Otherwise the sets differ only
 * in their placeholder drawable, and one has none.
 */
package com.rendarel.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.rendarel.R;

public class GlideUtils {

    private static RequestOptions mOptions_home;
    private static RequestOptions mOptions__normal_noPlaceHolder;
    private static RequestOptions mOptions_normal;
    private static RequestOptions mOptions_yuan;//圆形
    private static BitmapTransitionOptions mBitmapTransitionOptions;//默认动画

    /**
     * 加载图片
     * @param context
     * @param url
     * @param iv
     */
    public static void intoView(Context context, String url , ImageView iv){
        // No transition is applied, so the bitmap appears without the cross-fade that the three
        // transition methods use.
        Glide.with(context).asBitmap().load(url).apply(getRequestOptions()).into(iv);
    }

    /**
     * 加载图片 默认渐变
     * @param context
     * @param url
     * @param iv
     */
    public static void intoViewWithTransition(Context context, String url , ImageView iv){
        Glide.with(context).asBitmap().load(url).apply(getRequestOptions()).transition(getBitmapTransitionOptions()).into(iv);
    }

    /**
     * 加载图片 home 适用
     * @param context
     * @param url
     * @param iv
     */
    public static void intoViewWithTransition_home(Context context, String url , ImageView iv){
        Glide.with(context).asBitmap().load(url).apply(getHomeRequestOptions()).transition(getBitmapTransitionOptions()).into(iv);
    }


    /**
     * 加载图片 默认渐变没有占位icon
     * @param context
     * @param url
     * @param iv
     */
    public static void intoViewWithTransitionNoPlaceHolder(Context context, String url , ImageView iv){
        // Only the caching settings and the cross-fade apply here; no placeholder drawable is
        // configured.
        Glide.with(context).asBitmap().load(url).apply(getRequestOptionsNoPlaceHolder()).transition(getBitmapTransitionOptions()).into(iv);
    }

    /**
     * 加载图片 圆形显示
     * @param context
     * @param url
     * @param iv
     */
    public static void intoCircleCrop(Context context, String url , ImageView iv){
        // The circle crop is part of the cached options, so every call here gets it along with its
        // own placeholder drawable.
        Glide.with(context).asBitmap().load(url).apply(getCOptions()).into(iv);
    }

    private static RequestOptions getRequestOptions(){
        // Created on the first call and stored in the static field, so while the field stays set
        // this branch runs only once.
        if (mOptions_normal == null) {
            mOptions_normal = new RequestOptions();
            mOptions_normal.skipMemoryCache(true);
            mOptions_normal.placeholder(R.drawable.place_holder_photo);//默认图片
            mOptions_normal.diskCacheStrategy(DiskCacheStrategy.RESOURCE);//缓存图片
        }
        return mOptions_normal;
    }

    /**
     * getHomeRequestOptions
     * @return
     */
    private static RequestOptions getHomeRequestOptions() {
        if (mOptions_home == null) {
            mOptions_home = new RequestOptions();
            mOptions_home.skipMemoryCache(true);
            mOptions_home.placeholder(R.drawable.placeholder_home);//默认图片
            mOptions_home.diskCacheStrategy(DiskCacheStrategy.RESOURCE);//缓存图片
        }
        return mOptions_home;
    }


    /**
     * getRequestOptionsNoPlaceHolder
     * @return
     */
    private static RequestOptions getRequestOptionsNoPlaceHolder() {
        if (mOptions__normal_noPlaceHolder == null) {
            mOptions__normal_noPlaceHolder = new RequestOptions();
            mOptions__normal_noPlaceHolder.skipMemoryCache(true);
            mOptions__normal_noPlaceHolder.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        }
        return mOptions__normal_noPlaceHolder;
    }

    /**
     * 获取圆形 的 RequestOptions
     *
     * @return
     */
    private static RequestOptions getCOptions() {
        if (mOptions_yuan == null) {
            mOptions_yuan = new RequestOptions();
            mOptions_yuan.skipMemoryCache(true);
            mOptions_yuan.placeholder(R.drawable.touxiang);//View控件中设置占位图
            // Unlike the other sets, nothing is written to disk, and with skipMemoryCache neither
            // Glide cache is used for circular loads.
            mOptions_yuan.diskCacheStrategy(DiskCacheStrategy.NONE);
            mOptions_yuan.circleCrop();//圆形
        }
        return mOptions_yuan;
    }


    //默认动画
    private static BitmapTransitionOptions getBitmapTransitionOptions() {//TransitionOptions
        if (mBitmapTransitionOptions == null) {
            // 800 is the cross-fade duration in milliseconds; this one instance is shared by all
            // three transition methods.
            mBitmapTransitionOptions = new BitmapTransitionOptions().crossFade(800);
        }
        return mBitmapTransitionOptions;
    }
}
