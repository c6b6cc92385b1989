/*
 * Holds a progress int in one shared instance. Each getInstance call writes the new progress into
 * it and returns the same object.
 */
package com.rendarel.model.event;

import com.rendarel.app.App;

public class SimilarPhotoEvent {


    private static SimilarPhotoEvent similarPhotoEvent;
    /**
     * Synchronized on the class, so concurrent callers set the progress one at a time, but any
     * holder still reads whatever the latest call stored.
     */
    public static synchronized SimilarPhotoEvent getInstance(int currentProgress){//singleton的实例方法,这样可以将获取的类和实例化写在一句话里面.
        //检测实例是否存在，不存在才进入下面的同步块
        if(similarPhotoEvent==null){
            //同步块：确保多线程安全
            synchronized (App.getInstance()){
                if(similarPhotoEvent==null){
                    similarPhotoEvent = new SimilarPhotoEvent();
                }
            }
        }

        similarPhotoEvent.setCurrentProgress(currentProgress);
        return similarPhotoEvent;
    }

    private int currentProgress;


    public int getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }



}
