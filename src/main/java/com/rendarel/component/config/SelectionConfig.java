/*
 * Holds the picker settings in one process-wide instance, created lazily by a holder class.
 * getInstance reads that instance, while createDefault and newInstance both restore the defaults
 * on that same object and return it, so every caller shares the values and can overwrite them.
 */
package com.rendarel.component.config;

import com.rendarel.model.bean.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class SelectionConfig implements Serializable {

    /**
     * 选择类型 1图片 2 视频
     */
    public int mediaType;

    /**
     * SelectionBuilder sets this to its type code, 5 to 8, and start treats 8 as a video request.
     */
    public int requestCode;

    /**
     * 最大选择数
     */
    public int maxSelectNum;

    /**
     * Defaults to 0; SelectionBuilder sets 9 for type 5 and 1 for video.
     */
    public int sortMode;

    /**
     * 单选or多选
     */
    public int selectionMode;

    /**
     * 是否可拍照
     */
    public boolean showCamera;

    public boolean enableCamera;

    /**
     * 是否支持裁剪
     */
    public boolean enableCrop;

    /**
     * 视频最长录制时间
     */
    public int videoMaxDuration;

    /**
     * 列数
     */
    public int spanCount;

    /**
     * 是否压缩
     */
    public boolean compressEnabled;

    /**
     * 已选照片集合
     */
    public List<LocalMedia> selectedList = new ArrayList<>();

    private void reset() {
        mediaType = 1;
        requestCode = 5;
        maxSelectNum = 3;
        sortMode = 0;
        selectionMode = 1;
        showCamera = true;
        enableCamera = true;
        enableCrop = false;
        videoMaxDuration = 600000;
        spanCount = 4;
        compressEnabled = true;
        // This is a fresh list, so anything still holding the previous list keeps its old
        // contents.
        selectedList = new ArrayList<>();
    }

    private static final class SingletonHolder {
        private static final SelectionConfig instance = new SelectionConfig();
    }

    public static SelectionConfig getInstance() {
        return SelectionConfig.SingletonHolder.instance;
    }

    public static SelectionConfig createDefault() {
        SelectionConfig config = getInstance();
        config.reset();
        return config;
    }

    public static SelectionConfig newInstance() {
        return createDefault();
    }

}
