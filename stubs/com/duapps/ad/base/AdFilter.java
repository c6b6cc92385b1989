package com.duapps.ad.base;

import android.content.Context;

import com.duapps.ad.entity.AdData;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the DU ad SDK's AdFilter: keeps every ad, in a new list.
 */
public class AdFilter {

    public static List<AdData> filter(Context context, List<AdData> ads) {
        return new ArrayList<>(ads);
    }
}
