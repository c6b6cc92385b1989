/*
 * Renders a home list of HomeItem rows as ad, card or extend rows, chosen by the ordinal of each
 * item's type. Ad rows hide their views, then load a Google native express ad or a DU native ad
 * depending on the item's ad order, and show views only from the success callbacks; a failure on
 * the first try falls back to the other network once. With a GridLayoutManager, card rows take one
 * span and all other rows two. Taps on card and extend rows go to OnHomeItemClickListener with the
 * row position.
 */
package com.rendarel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.rendarel.model.bean.HomeItem;
import com.rendarel.util.GlideUtils;
import com.rendarel.util.ScreenUtils;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.BaseHolder> {
    private Context context;
    private List<HomeItem> item;
    private OnHomeItemClickListener listener;
    /**
     * One request shared by every Google ad slot this adapter loads.
     */
    private AdRequest adRequest = new AdRequest.Builder().build();

    public HomeAdapter(Context context, List<HomeItem> item, OnHomeItemClickListener listener) {
        this.context = context;
        this.item = item;
        this.listener = listener;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is the ordinal returned by getItemViewType: AD gets the ad layout, card gets
        // the card layout, and every other type, such as item or noll, gets the extend layout.
        if (viewType == HomeItem.HomeType.AD.ordinal()) {
            return new AdHolder(LayoutInflater.from(context).inflate(R.layout.item_adhome, parent, false));
        } else if (viewType == HomeItem.HomeType.card.ordinal()) {
            return new CardHolder(LayoutInflater.from(context).inflate(R.layout.item_home_card, parent, false));
        } else {
            return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_home_extend, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(BaseHolder holder, @SuppressLint("RecyclerView") int position) {
        HomeItem userItem = item.get(position);
        if (holder instanceof AdHolder) {
            final AdHolder adHolder = (AdHolder) holder;
            // A recycled holder may still show the previous row's ad, so all three ad areas start
            // hidden and only a load callback makes one visible.
            adHolder.ad.setVisibility(View.GONE);
            adHolder.adView.setVisibility(View.GONE);
            adHolder.adll.setVisibility(View.GONE);
            // An exception here, such as from a null ad order, is only logged and leaves the row
            // with every ad area hidden.
            try {
                // For example, an order of "12" loads Google first and "21" loads DU first; either
                // way the true flag allows one fallback.
                if (item.get(position).getAdOrder().startsWith("1")) {//以1开头为谷歌，否则为DU广告
                    loadGoogleAd(adHolder, true);
                } else {
                    loadDuNativeAd(adHolder, true);
                }
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        } else if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            // A row with a photo gets the dark frame background and the photo; a row without one
            // gets the normal background and a placeholder.
            itemHolder.flHomeItemBg.setBackgroundResource(userItem.getPhoto() != null ? R.drawable.item_image_bg_dack : R.drawable.item_image_bg_normal);
            if (userItem.getPhoto() != null) {
                GlideUtils.intoViewWithTransition_home(context, userItem.getPhoto(), itemHolder.ivExtend);
            } else {
                itemHolder.ivExtend.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.place_holder_icon));
            }
            // type2, unlike type, only picks a fixed icon. When it is one of these four, that icon
            // overwrites the photo or placeholder set just above; otherwise that image stays.
            if (HomeItem.HomeType.card.equals(userItem.getType2())) {//蓝空格子
                itemHolder.ivExtend.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_home_bottom_space_blue));
            } else if (HomeItem.HomeType.item.equals(userItem.getType2())) {//黄金格子
                itemHolder.ivExtend.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_home_bottom_space_yellow));
            } else if (HomeItem.HomeType.noll.equals(userItem.getType2())) {//灰色占位
                itemHolder.ivExtend.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_home_list_gay));
            } else if (HomeItem.HomeType.AD.equals(userItem.getType2())) {//红色格子
                itemHolder.ivExtend.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_home_bottom_space_red));
            }
            itemHolder.flHomeItemBg.setVisibility(userItem.isBacg() ? View.VISIBLE : View.GONE);
            // TextUtils.isEmpty also treats a null text2 as empty, so the second line is hidden in
            // that case too.
            itemHolder.tvExtendTwo.setVisibility(TextUtils.isEmpty(userItem.getText2()) ? View.GONE : View.VISIBLE);
            itemHolder.tvExtendOne.setText(userItem.getText());
            itemHolder.tvExtendTwo.setText(userItem.getText2());
            // The listener is called without a null check, so taps need the non-null listener
            // given to the constructor; extend rows pass no view.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position, null);
                }
            });
        } else {
            // Any holder that is neither an ad nor an extend holder is a CardHolder, matching the
            // third branch of onCreateViewHolder.
            final CardHolder cardHolder = (CardHolder) holder;
            GlideUtils.intoViewWithTransition_home(context, userItem.getPhoto(), cardHolder.image);
            cardHolder.title.setText(userItem.getText());
            cardHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Card taps pass the card's image view along with the position.
                    listener.onItemClick(position, cardHolder.image);
                }
            });
        }
    }

    /**
     * One AdRequest is reused for every Google slot. With isFirstLoad true, a failure falls back
     * to DU once. The false passed on stops the chain, so the two loaders never call each other
     * endlessly.
     */
    private void loadGoogleAd(final AdHolder holder, final boolean isFirstLoad) {
        if (adRequest == null) {
            adRequest = new AdRequest.Builder().build();
        }
        holder.adView.loadAd(adRequest);
        holder.adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Only success reveals the express view; on failure it stays hidden as the bind
                // step left it.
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
                if (isFirstLoad) {
                    // Trace: Google fails with isFirstLoad true, DU is tried with false, and if DU
                    // also fails nothing more is loaded.
                    loadDuNativeAd(holder, false);
                }
                LogUtil.e(i + "错误代码");
            }
        });


    }

    /**
     * Each ad row's holder keeps its own DuNativeAd. Each call replaces that ad's listener, so a
     * load result fills the holder from the latest call.
     */
    private void loadDuNativeAd(final AdHolder holder, final boolean isFirstLoad) {
        // Created once per holder and reused when the holder is rebound to another ad row.
        if (holder.nativeAd == null) {
            holder.nativeAd = new DuNativeAd(context, 0);//DU广告位ID，占位值
        }
        holder.nativeAd.setMobulaAdListener(new DuAdListener() {

            @Override
            public void onError(DuNativeAd duNativeAd, AdError adError) {
                //广告加载失败的回调方法
                if (isFirstLoad) {
                    // A first DU failure tries Google with false, and a failure there ends the
                    // chain.
                    loadGoogleAd(holder, false);
                }
            }

            @Override
            public void onClick(DuNativeAd duNativeAd) {
                //广告被点击的回调
            }

            @Override
            public void onAdLoaded(DuNativeAd duNativeAd) {
                //广告加载成功的回调，此时可以取数据
                GlideUtils.intoViewWithTransition_home(context, duNativeAd.getIconUrl(), holder.adIcon);//Icon路径
                // The image and text container appear only once DU data has arrived; each field is
                // then filled from the ad.
                holder.ad.setVisibility(View.VISIBLE);
                holder.adll.setVisibility(View.VISIBLE);
                holder.adTitle.setText(duNativeAd.getTitle());//标题
                holder.adText.setText(duNativeAd.getShortDesc());//文字描述
                holder.abBt.setText(duNativeAd.getCallToAction());
                holder.adRating.setRating(duNativeAd.getRatings());
            }
        });

        // The call-to-action button is registered with the ad before the load starts; results
        // arrive through the listener set above.
        holder.nativeAd.registerViewForInteraction(holder.abBt);
        holder.nativeAd.load();
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return item == null ? 0 : item.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from getType; getType2 is used only for the extend row's icon.
        return item.get(position).getType().ordinal();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The lookup is installed only if a GridLayoutManager is already set when the adapter
        // attaches, so the layout manager must be set before the adapter.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // For example, a card row takes 1 span, while an AD or item row takes 2.
                    return getItemViewType(position) == HomeItem.HomeType.card.ordinal() ? 1 : 2;
                }
            });
        }
    }

    /**
     * view is the card image for card rows and null for extend rows; ad rows never call this.
     */
    public interface OnHomeItemClickListener {
        void onItemClick(int position, View view);
    }

    /**
     * A common holder type, so one adapter can return ad, card and extend holders.
     */
    class BaseHolder extends RecyclerView.ViewHolder {
        BaseHolder(View itemView) {
            super(itemView);
        }
    }

    class CardHolder extends BaseHolder {
        TextView title;
        ImageView image;

        CardHolder(View card) {
            super(card);
            ScreenUtils.scaleViewAndChildren(card);
            title = card.findViewById(R.id.tv_card);
            image = card.findViewById(R.id.iv_card);
        }
    }

    class ItemHolder extends BaseHolder {
        @BindView(R.id.fl_home_item_bg)
        FrameLayout flHomeItemBg;
        @BindView(R.id.iv_extend)
        ImageView ivExtend;
        @BindView(R.id.tv_extend_one)
        TextView tvExtendOne;
        @BindView(R.id.tv_extend_two)
        TextView tvExtendTwo;

        ItemHolder(View card) {
            super(card);
            ButterKnife.bind(this, card);
            ScreenUtils.scaleViewAndChildren(card);
        }
    }

    class AdHolder extends BaseHolder {
        @BindView(R.id.ad)
        ImageView ad;
        @BindView(R.id.ad_icon)
        ImageView adIcon;
        @BindView(R.id.ad_title)
        TextView adTitle;
        @BindView(R.id.ad_text)
        TextView adText;
        @BindView(R.id.ad_rating)
        RatingBar adRating;
        @BindView(R.id.ab_bt)
        Button abBt;
        @BindView(R.id.ad_ll)
        LinearLayout adll;
        @BindView(R.id.adView)
        NativeExpressAdView adView;
        /**
         * Created lazily by loadDuNativeAd and kept with the holder across rebinds.
         */
        DuNativeAd nativeAd;

        AdHolder(View card) {
            super(card);
            ButterKnife.bind(this, card);
            ScreenUtils.scaleViewAndChildren(card);
        }
    }
}
