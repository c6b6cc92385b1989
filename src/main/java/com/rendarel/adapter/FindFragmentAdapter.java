/*
 * Shows a feed of photo posts mixed with ad slots in one RecyclerView. A null entry in the bean
 * list marks an ad slot (view type 0), and any other entry is a post (view type 1). Posts show the
 * avatar, user, date and photo, and photo taps go by position to an optional
 * OnPhotoItemClickListener. Each ad slot tries one ad source first, chosen by whether the stored
 * ad order starts with "1", and on failure tries the other once. The second call passes
 * isFirstLoad false, which ends the chain. One AdRequest is shared by all AdMob loads.
 */
package com.rendarel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.facebook.stetho.common.LogUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.rendarel.R;
import com.rendarel.model.bean.FindBean;
import com.rendarel.model.data2.AppPreferences;
import com.rendarel.model.listener.OnPhotoItemClickListener;
import com.rendarel.util.GlideUtils;
import com.rendarel.util.ScreenUtils;

import java.util.List;

public class FindFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<FindBean.DataBean> beans;
    private OnPhotoItemClickListener itemClickListener;
    /**
     * Built once and reused for every AdMob load, and loadAdmobAd rebuilds it only if it is null.
     */
    private AdRequest adRequest = new AdRequest.Builder().build();


    public FindFragmentAdapter(Context context, List<FindBean.DataBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 1 inflates a post row and any other value inflates an ad row, matching the 0/1
        // values of getItemViewType.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_find, parent, false);
            return new FindItemHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_adfind, parent, false);
        return new AdHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (getItemViewType(position) == 0) {
            final AdHolder viewHolder = (AdHolder) holder;

            // Every ad view is hidden and the description cleared first, so a recycled holder shows
            // nothing of its earlier ad until an ad loads and makes its views visible.
            viewHolder.adImg.setVisibility(View.GONE);
            viewHolder.ad.setVisibility(View.GONE);
            viewHolder.adll.setVisibility(View.GONE);
            viewHolder.adView.setVisibility(View.GONE);
            viewHolder.adText.setText(null);
            try {
                // An order starting with "1" tries the AdMob view first, and any other value tries
                // DuNativeAd first. Any exception here, including one from reading the preference,
                // is logged and leaves the slot with all its ad views hidden.
                if (new AppPreferences().getAdOrder().startsWith("1"))
                    loadAdmobAd(viewHolder, true);
                else
                    loadDuAd(viewHolder, true);
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        } else {
            // Only non-null beans reach this branch, because getItemViewType sends null entries to
            // the ad branch.
            FindBean.DataBean bean = beans.get(position);
            FindItemHolder itemholder = (FindItemHolder) holder;
            itemholder.title.setText(bean.getUser());
            itemholder.time.setText(bean.getDate());
            GlideUtils.intoCircleCrop(context, bean.getAvatar(), itemholder.icon);
            itemholder.pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Reports the clicked image view together with the position captured at
                        // bind time.
                        itemClickListener.onPhotoClick(v, position);
                    }
                }
            });
            GlideUtils.intoView(context, bean.getPhoto(), itemholder.pic);
        }
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);


    }

    /**
     * isFirstLoad true lets a failure fall back to loadDuAd once; false ends the chain, so at most two
     * attempts are made per bind.
     */
    private void loadAdmobAd(final AdHolder holder, final boolean isFirstLoad) {
        if (adRequest == null) {
            adRequest = new AdRequest.Builder().build();
        }
        holder.adView.loadAd(adRequest);
        // The listener is replaced on every load, so callbacks go to this holder's views.
        holder.adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Only a successful load makes the AdMob view visible, and the other ad views stay
                // as the bind left them.
                holder.adView.setVisibility(View.VISIBLE);

                LogUtil.e("广告加载");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                LogUtil.e("广告点击");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // On the first attempt a failure falls back to the DuNativeAd loader with
                // isFirstLoad false, so a second failure there does not call back here. The error
                // code is logged either way.
                if (isFirstLoad) {
                    loadDuAd(holder, false);
                }
                LogUtil.e(i + "错误代码");
            }
        });
    }

    /**
     * Creates the holder's DuNativeAd if it has none and sets a listener that fills this holder's
     * views. It then registers the call-to-action button and starts loading. An error falls back
     * to AdMob only when isFirstLoad is true.
     */
    private void loadDuAd(final AdHolder holder, final boolean isFirstLoad) {
        // Each ad holder keeps its own DuNativeAd, so binding another slot does not replace this
        // slot's listener, and each slot receives its own loaded ad.
        if (holder.nativeAd == null)
            holder.nativeAd = new DuNativeAd(context, 140920);
        holder.nativeAd.setMobulaAdListener(new DuAdListener() {
            @Override
            public void onError(DuNativeAd ad, AdError adError) {
                if (isFirstLoad) {
                    loadAdmobAd(holder, false);
                }
            }

            @Override
            public void onAdLoaded(DuNativeAd ad) {
                // On success the icon always loads. The large image is shown if the ad has one;
                // otherwise only the short description text is set. The containers are made
                // visible after their content is set.
                GlideUtils.intoViewWithTransition_home(context, ad.getIconUrl(), holder.adIcon);
                if (ad.getImageUrl() != null) {
                    holder.adImg.setVisibility(View.VISIBLE);
                    GlideUtils.intoView(context, ad.getImageUrl(), holder.adImg);
                } else {
                    holder.adText.setText(ad.getShortDesc());
                }
                holder.ad.setVisibility(View.VISIBLE);
                holder.adll.setVisibility(View.VISIBLE);
                holder.adTitle.setText(ad.getTitle());
                holder.abBt.setText(ad.getCallToAction());
                holder.adRating.setRating(ad.getRatings());
            }

            @Override
            public void onClick(DuNativeAd duNativeAd) {

            }
        });
        // The call-to-action button is registered with the ad before the load is requested.
        holder.nativeAd.registerViewForInteraction(holder.abBt);
        holder.nativeAd.load();
    }

    public void setItemClickListener(OnPhotoItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is an ad slot and anything else is a post; e.g. beans [post, null, post]
        // gives types 1, 0, 1.
        return beans.get(position) == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return beans == null ? 0 : beans.size();
    }

    public class FindItemHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView title;
        TextView time;
        ImageView pic;

        /**
         * These views are looked up with findViewById after scaling, unlike AdHolder, which uses
         * ButterKnife.
         */
        public FindItemHolder(View view) {
            super(view);
            ScreenUtils.scaleViewAndChildren(view);
            icon = view.findViewById(R.id.iv_find_item_icon);
            title = view.findViewById(R.id.tv_find_item_title);
            time = view.findViewById(R.id.tv_find_item_time);
            pic = view.findViewById(R.id.iv_find_item_pic);

        }
    }

    class AdHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ad)
        ImageView ad;
        @BindView(R.id.ad_img)
        ImageView adImg;
        @BindView(R.id.ab_bt)
        Button abBt;
        @BindView(R.id.ad_title)
        TextView adTitle;
        @BindView(R.id.ad_icon)
        ImageView adIcon;
        @BindView(R.id.ad_rating)
        RatingBar adRating;
        @BindView(R.id.ad_ll)
        LinearLayout adll;
        @BindView(R.id.ad_text)
        TextView adText;
        @BindView(R.id.adView)
        NativeExpressAdView adView;
        /**
         * Created by loadDuAd on this holder's first DU load and reused on later binds of the same
         * holder.
         */
        DuNativeAd nativeAd;

        AdHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            ScreenUtils.scaleViewAndChildren(view);
        }
    }
}
