/*
 * Implements DataSource by forwarding each call to the injected PhotoApi, so each result is the
 * Flowable for one HTTP request. Only getAdConfig and saveElapse pass their stream through
 * RxUtil.rxFlowableSchedulerHelper(). The other four return the api stream untouched.
 */
package com.rendarel.model.api;

import com.rendarel.model.bean.FindBean;
import com.rendarel.model.bean.UpdateBean;
import com.rendarel.model.api.service.LocalCache;
import com.rendarel.model.api.service.PhotoApi;
import com.rendarel.util.RxUtil;

import io.reactivex.Flowable;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class DataRepository implements DataSource {

    private PhotoApi api;
    private LocalCache cache;

    @Inject
    public DataRepository(PhotoApi api, LocalCache cache) {
        this.api = api;
        this.cache = cache;
    }

    @Override
    public Flowable<FindBean> getExplore() {
        return api.getExplore();
    }

    @Override
    public Flowable<String> getAdConfig() {
        // The helper is applied here, so callers of getAdConfig do not apply it themselves, unlike
        // callers of getExplore.
        return api.getAdConfig().compose(RxUtil.rxFlowableSchedulerHelper());
    }

    @Override
    public Flowable<FindBean> getExplorePage(int page) {
        return api.getExplorePage(page);
    }

    @Override
    public Flowable<FindBean> getExplore2Page(int page) {
        return api.getExplore2Page(page);
    }

    @Override
    public Flowable<UpdateBean> checkUpgrade(String channelNum, int version, String versionName) {
        return api.checkUpgrade(channelNum,version,versionName);
    }

    @Override
    public Flowable<ResponseBody> saveElapse(int type, int num, long size, long time,long videoTime, String phone) {
        // The six arguments go out in order as the query values type, num, size, time, video_time
        // and phone, and the response body comes back raw for the caller to read.
        return api.saveElapse(type, num, size, time,videoTime,phone).compose(RxUtil.rxFlowableSchedulerHelper());
    }
}
