/*
 * Event payload kept as one shared instance. getInstance creates it once, then overwrites its
 * fields on every call, so any earlier reference sees the latest values. getTotalSize adds the two
 * stored sizes.
 */
package com.rendarel.model.event;

import com.rendarel.app.App;

public class CanZipEvent {

    private int type;
    private int num;
    private long photoSize;
    private long videoSize;

    public long getPhotoSize() {
        return photoSize;
    }

    public void setPhotoSize(long photoSize) {
        this.photoSize = photoSize;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    private static CanZipEvent canZipEvent;
    /**
     * Type and num are always replaced, but a size of 0 leaves the earlier size in place. For
     * example, getInstance(1,3,500,0) followed by getInstance(2,4,0,200) leaves photoSize 500 and
     * videoSize 200, for a total of 700.
     */
    public static synchronized CanZipEvent getInstance(int type, int num, long photoSize, long videoSize){//singleton的实例方法,这样可以将获取的类和实例化写在一句话里面.
        //检测实例是否存在，不存在才进入下面的同步块
        if(canZipEvent==null){
            //同步块：确保多线程安全
            synchronized (App.getInstance()){
                if(canZipEvent==null){
                    canZipEvent = new CanZipEvent();
                }
            }
        }

        canZipEvent.setType(type);
        canZipEvent.setNum(num);
        if(videoSize!=0){
            canZipEvent.setVideoSize(videoSize);
        }
        if(photoSize!=0){
            canZipEvent.setPhotoSize(photoSize);
        }
        return canZipEvent;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTotalSize() {
        return photoSize+videoSize;
    }


    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
