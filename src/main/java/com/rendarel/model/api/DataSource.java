/*
 * Contract for the app's remote data calls, where each method returns a Flowable. DataRepository
 * fulfils it by delegating to PhotoApi.
 */
package com.rendarel.model.api;

import com.rendarel.model.bean.FindBean;
import com.rendarel.model.bean.UpdateBean;

import io.reactivex.Flowable;

import okhttp3.ResponseBody;

public interface DataSource {


    Flowable<FindBean> getExplorePage(int page);

    Flowable<UpdateBean> checkUpgrade(String channelNum, int version, String versionName);
    /**
     * Implementations match by parameter position, so the fifth value is the video time whatever
     * name the parameter has.
     */
    Flowable<ResponseBody> saveElapse(int type, int num, long size, long time,long video_time, String phone);

    Flowable<String> getAdConfig();

    Flowable<FindBean> getExplore2Page(int page);

    Flowable<FindBean> getExplore();
}
