/*
 * Reports a media type, a size and a completion flag through one shared instance. The private
 * constructor leaves getInstance as the only way to obtain it.
 */
package com.rendarel.model.event;

import com.rendarel.app.App;

public class SearchEvent {

    private long size;
    private int mediaType;


    public boolean isLoadComplete() {
        return loadComplete;
    }

    public void setLoadComplete(boolean loadComplete) {
        this.loadComplete = loadComplete;
    }

    private boolean loadComplete;
    private static SearchEvent searchEvent;
    /**
     * Sets all three fields on every call, unlike CanZipEvent, so a size of 0 does replace the
     * stored size. The whole method is synchronized on the class, and creating the instance also
     * locks the App object.
     */
    public static synchronized SearchEvent getInstance(int mediaType, long size, boolean loadComplete){//singleton的实例方法,这样可以将获取的类和实例化写在一句话里面.
        //检测实例是否存在，不存在才进入下面的同步块
        if(searchEvent==null){
            //同步块：确保多线程安全
            synchronized (App.getInstance()){
                if(searchEvent==null){
                    searchEvent = new SearchEvent();
                }
            }
        }

        searchEvent.setMediaType(mediaType);
        searchEvent.setSize(size);
        searchEvent.setLoadComplete(loadComplete);
        return searchEvent;
    }


    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }


    private SearchEvent(){}



}
