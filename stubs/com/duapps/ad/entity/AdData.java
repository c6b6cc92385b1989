package com.duapps.ad.entity;

/**
 * Stand-in for the DU ad SDK's AdData: one offer-wall ad.
 */
public class AdData {
    public long id;
    public int type;
    public String packageName;
}
