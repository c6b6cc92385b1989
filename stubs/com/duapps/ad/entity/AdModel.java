package com.duapps.ad.entity;

import java.util.List;

/**
 * Stand-in for the DU ad SDK's AdModel: one page of offer-wall ads.
 */
public class AdModel {
    public List<AdData> ads;
    public int totalCount;
    public int pageSize;
    public int pageNumber;
}
