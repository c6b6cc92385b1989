package com.duapps.ad.base;

/**
 * Stand-in for the DU ad SDK's AdListener2: the outcome of an ad request.
 */
public interface AdListener2<T> {

    void onStart();

    void onSuccess(int responseCode, T result);

    void onFailure(int responseCode, String responseContent);
}
