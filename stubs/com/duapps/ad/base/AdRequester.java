package com.duapps.ad.base;

import android.content.Context;

import com.duapps.ad.entity.AdData;
import com.duapps.ad.entity.AdModel;

import java.util.ArrayList;

/**
 * Stand-in for the DU ad SDK's AdRequester: no ad server here, so every request answers 200
 * with an empty page.
 */
public class AdRequester {
    private static AdRequester instance;

    private AdRequester() {
    }

    public static synchronized AdRequester getInstance(Context context) {
        if (instance == null) {
            instance = new AdRequester();
        }
        return instance;
    }

    public void requestAds(int placementId, int pageId, AdListener2<AdModel> listener, int pageSize) {
        listener.onStart();
        AdModel model = new AdModel();
        model.ads = new ArrayList<AdData>();
        model.pageNumber = pageId;
        model.pageSize = pageSize;
        model.totalCount = 0;
        listener.onSuccess(200, model);
    }
}
