/*
 * Retrofit service interface in which each method maps to a GET on a path relative to the Retrofit
 * base URL. Its @Query parameters are appended to the URL as query values.
 */
package com.rendarel.model.api.service;

import com.rendarel.model.bean.FindBean;
import com.rendarel.model.bean.UpdateBean;

import io.reactivex.Flowable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PhotoApi {

    @GET("explore")
    Flowable<FindBean> getExplore();

    /**
     * The channelnum value is fixed in the path, so this call takes no arguments.
     */
    @GET("whatad?channelnum=0")
    Flowable<String> getAdConfig();

    /**
     * Uses the same path as getExplore and differs only by the added page query.
     */
    @GET("explore")
    Flowable<FindBean> getExplorePage(@Query("page") int page);

    @GET("explore2")
    Flowable<FindBean> getExplore2Page(@Query("page") int page);

    @GET("upgrade")
    Flowable<UpdateBean> checkUpgrade(@Query("channelnum") String channelnum, @Query("version")int version, @Query("versionname") String versionname);

    @GET("saveelapse")
    Flowable<ResponseBody> saveElapse(@Query("type") int type, @Query("num") int num, @Query("size") long size, @Query("time") long time,@Query("video_time") long videoTime, @Query("phone") String phone);



}
