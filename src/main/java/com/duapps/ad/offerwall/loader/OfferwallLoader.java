/*
 * Loads offerwall ads one page at a time through AdRequester and hands the outcome to an
 * OfferwallListener on the main thread. Each successful response is filtered twice, first dropping
 * apps already installed and then through AdFilter, and the survivors are wrapped as OfferwallAd
 * in nativeAds. Every access to that list in this class synchronizes on the list itself, because
 * the request callbacks and the local broadcast receiver both change it. The receiver is
 * registered in the constructor and removes ads whose preparse result is not 1. Call destroy()
 * when finished, so the receiver is unregistered and no further listener calls are made.
 */
package com.duapps.ad.offerwall.loader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.duapps.ad.base.AdFilter;
import com.duapps.ad.base.AdListener2;
import com.duapps.ad.base.AdReporter;
import com.duapps.ad.base.AdRequester;
import com.duapps.ad.base.Logger;
import com.duapps.ad.entity.AdData;
import com.duapps.ad.entity.AdModel;
import com.duapps.ad.entity.OfferwallAd;
import com.duapps.ad.entity.strategy.NativeAd;
import com.duapps.ad.internal.utils.AppUtils;
import com.duapps.ad.stats.StatsReporter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * OfferWall list Tab页加载器
 */
public class OfferwallLoader {
    private boolean loaded;
    /**
     * True from the request's onStart until onSuccess or onFailure runs; isLoading() reports it.
     */
    private boolean loading;
    /**
     * Bound to the main looper, so listener calls run on the UI thread whichever thread delivers
     * the response.
     */
    private Handler mainHandler;
    private Context context;
    private int placementId;
    private int perPageCount;
    private OfferwallListener listener;
    /**
     * Holds the model from the last 200 response; hasNextPage() reads its paging fields. loadPage
     * does not reset it, so it describes the previous page until a new success arrives.
     */
    private AdModel adModel;
    /**
     * Used both as the ad store and as the lock for every read and write in this class.
     */
    private List<NativeAd> nativeAds = new ArrayList<>();

    public OfferwallLoader(int placementId, Context context, OfferwallListener listener, int perPageCount) {
        this.placementId = placementId;
        this.perPageCount = perPageCount;
        this.context = context;
        this.listener = listener;
        mainHandler = new Handler(Looper.getMainLooper());
        // Paired with unregisterPreparseReceiver in destroy(); without destroy() the receiver
        // stays registered.
        registerPreparseReceiver();
    }

    public OfferwallLoader(int placementId, Context context, OfferwallListener listener) {
        // Uses a page size of 20.
        this(placementId, context, listener, 20);
    }

    /**
     * Drops the current ads before requesting, so a page never shows entries from the previous
     * one. Results arrive through loadCallback, asking for perPageCount ads (20 unless the
     * constructor was given another count).
     */
    public void loadPage(int pageId) {
        loaded = false;
        synchronized (nativeAds) {
            nativeAds.clear();
        }
        // Passes the application context, so the singleton requester does not keep the caller's
        // context.
        AdRequester.getInstance(context.getApplicationContext()).requestAds(placementId, pageId, loadCallback, perPageCount);
    }


    AdListener2<AdModel> loadCallback = new AdListener2<AdModel>() {
        @Override
        public void onStart() {
            loading = true;
        }

        @Override
        public void onSuccess(int responseCode, AdModel adModel) {
            loaded = true;
            loading = false;
            // Only a 200 response with a model changes state; in any other case the method ends
            // with loading cleared and no listener call.
            if (responseCode == 200 && adModel != null) {
                OfferwallLoader.this.adModel = adModel;
                // Example: 5 ads, 2 of them installed, leaves 3 for AdFilter; if AdFilter rejects
                // 1, two OfferwallAds are built.
                List<AdData> list = AdFilter.filter(context, filterInstalled(adModel.ads));
                synchronized (nativeAds) {
                    // An empty result is reported and turned into onLoadFailed, and the early
                    // return skips the success post; nativeAds stays empty from loadPage.
                    if (list.size() <= 0) {
                        StatsReporter.reportEmpty(context, placementId);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onLoadFailed();
                                }
                            }
                        });
                        return;
                    } else {
                        // Replaces whatever the list holds, so the page contains only this
                        // response's ads.
                        nativeAds.clear();
                        for (AdData ad : list) {
                            nativeAds.add(new OfferwallAd(context, ad, null, "offerwall"));
                        }
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            // countAvailable() runs when the post executes, so it can be lower
                            // than the list size if an app was installed in between.
                            Logger.debug("DownloadAdsManager2", "Download ads poll data... , size:" + countAvailable());
                            listener.onLoadSuccess();
                        }
                    }
                });
            }
        }

        @Override
        public void onFailure(int responseCode, String responseContent) {
            loading = false;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onLoadFailed();
                    }
                }
            });
        }
    };


    /**
     * Returns a new list of the ads whose packageName is not installed, in their original order;
     * the input list is not changed.
     */
    private List<AdData> filterInstalled(List<AdData> adDataList) {
        List<AdData> l = new ArrayList<>();
        for (AdData ad : adDataList) {
            if (!(AppUtils.isInstalled(context, ad.packageName))) {
                l.add(ad);
            }
        }
        return l;
    }

    /**
     * Rechecks install state on every call rather than caching it. The cast holds because only
     * OfferwallAd instances are added to nativeAds.
     */
    public int countAvailable() {
        int count = 0;
        synchronized (nativeAds) {
            for (NativeAd ad : nativeAds) {
                String packageName = ((OfferwallAd)ad).getAdData().packageName;
                if (!AppUtils.isInstalled(context, packageName)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * @return 是否正在加载
     */
    public boolean isLoading() {
        return loading;
    }

    /**
     * Returns a new list with every ad whose real data is non-null. Ads of type 2 are passed to
     * AdReporter on each call, so calling twice reports them twice.
     */
    public List<NativeAd> getAds() {
        List<NativeAd> result = new ArrayList<>();
        synchronized (nativeAds) {
            List<AdData> list = new ArrayList<>();
            for (NativeAd ad : nativeAds) {
                AdData adData = (AdData) ad.getRealData();
                if (adData != null && adData.type == 2) {
                    list.add(adData);
                }
                if (adData != null) {
                    result.add(ad);
                }
            }
            if (list.size() > 0) {
                AdReporter.getInstance(context).report(list);
            }
        }
        return result;
    }

    /**
     * 判断是否存在下一页
     */
    public boolean hasNextPage() {
        // Stays true until a successful response has set adModel.
        boolean hasNextPage = true;
        if (adModel != null) {
            // Example: totalCount 45 and pageSize 20 give 2 full pages plus 5 left over, so 3
            // pages; pageNumber 2 gives true and pageNumber 3 gives false. A totalCount of 0 or
            // less counts as 1, and a pageSize of 0 counts as 1.
            int totalCount = adModel.totalCount <= 0 ? 1 : adModel.totalCount;
            int size = adModel.pageSize == 0 ? 1 : adModel.pageSize;
            int pageCount = totalCount / size;
            if (totalCount % size != 0) {
                pageCount++;
            }
            hasNextPage = adModel.pageNumber + 1 > pageCount ? false : true;
        }
        return hasNextPage;
    }


    public void destroy() {
        // Cleared first, so runnables already posted to mainHandler find a null listener and do
        // nothing.
        listener = null;
        synchronized (nativeAds) {
            nativeAds.clear();
        }
        unregisterPreparseReceiver();
    }

    /**
     * For the intent's ad_id, an ad stays only when parse_result_type is 1. A missing result extra
     * defaults to 0, so that ad is removed; a missing ad_id defaults to -1.
     */
    private BroadcastReceiver preparseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_notify_preparse_cache_result".equals(intent.getAction())) {
                long adId = intent.getLongExtra("ad_id", -1l);
                final int result = intent.getIntExtra("parse_result_type", 0);
                synchronized (nativeAds) {
                    if (nativeAds != null && nativeAds.size() > 0) {
                        // The removal goes through the iterator, so the list is not changed under
                        // a running for-each loop.
                        Iterator<NativeAd> iterator = nativeAds.iterator();
                        while (iterator.hasNext()) {
                            AdData ad = (AdData) iterator.next().getRealData();
                            if (ad.id == adId) {
                                if (result != 1) {
                                    iterator.remove();
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    private void registerPreparseReceiver() {
        // Any exception during registration is swallowed, so construction goes on without the
        // receiver.
        try {
            LocalBroadcastManager.getInstance(context)
                    .registerReceiver(preparseReceiver,
                            new IntentFilter("action_notify_preparse_cache_result"));
        } catch (Exception e) {
        }
    }

    private void unregisterPreparseReceiver() {
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(preparseReceiver);
        } catch (Exception e) {
        }
    }
}
