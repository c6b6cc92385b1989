/*
 * Carries one id in a single shared instance. getInstance creates it on the first call while
 * locking on the App object, and every call overwrites the id before returning the same object.
 */
package com.rendarel.model.event;

import com.rendarel.app.App;

public class DataChangeEvent {

    private int id;

    private static DataChangeEvent dataChangeEvent;
    public static DataChangeEvent getInstance(int id){//singleton的实例方法,这样可以将获取的类和实例化写在一句话里面.
        //检测实例是否存在，不存在才进入下面的同步块
        if(dataChangeEvent==null){
            //同步块：确保多线程安全
            synchronized (App.getInstance()){
                if(dataChangeEvent==null){
                    dataChangeEvent = new DataChangeEvent();
                }
            }
        }

        dataChangeEvent.setId(id);
        return dataChangeEvent;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
