/*
 * Shared event carrying an id and a list of LocalMediaFolder. getInstance creates one instance on
 * first use, then replaces both fields on each call and returns that same object.
 */
package com.rendarel.model.event;

import com.rendarel.app.App;
import com.rendarel.model.bean.LocalMediaFolder;

import java.util.List;

public class LoadFinishEvent {


    private int id;
    private List<LocalMediaFolder> folders;
    private static LoadFinishEvent loadFinishEvent;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<LocalMediaFolder> getFolders() {
        return folders;
    }

    public void setFolders(List<LocalMediaFolder> folders) {
        this.folders = folders;
    }

    public static LoadFinishEvent getInstance(int id, List<LocalMediaFolder> datas){//singleton的实例方法,这样可以将获取的类和实例化写在一句话里面.
        //检测实例是否存在，不存在才进入下面的同步块
        if(loadFinishEvent==null){
            //同步块：确保多线程安全
            synchronized (App.getInstance()){
                if(loadFinishEvent==null){
                    loadFinishEvent = new LoadFinishEvent();
                }
            }
        }

        loadFinishEvent.setId(id);
        // The list reference is stored as passed, so later changes the caller makes show through
        // getFolders, and a null list stays null.
        loadFinishEvent.setFolders(datas);
        return loadFinishEvent;
    }

}
