/*
 * Mutable event with a purpose int and a list of LocalMedia. No constructor sets them, so they are
 * 0 and null until the setters run.
 */
package com.rendarel.model.event;

import com.rendarel.model.bean.LocalMedia;

import java.util.List;

public class ZipEvent {


    private int purpose;
    private List<LocalMedia> mZipDatas;

    public int getPurpose() {
        return purpose;
    }

    public void setPurpose(int purpose) {
        this.purpose = purpose;
    }

    public List<LocalMedia> getZipDatas() {
        return mZipDatas;
    }

    public void setZipDatas(List<LocalMedia> mZipDatas) {
        this.mZipDatas = mZipDatas;
    }


}
