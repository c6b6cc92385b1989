package com.rendarel.model.event;

public class ProgressEvent{

    private int size;
    private static ProgressEvent progressEvent;
    private boolean b;

    private ProgressEvent(int size, boolean b) {
        this.size = size;
        this.b = b;
    }

    /**
     * Without a size, keeps the last stored size and sets b to true.
     */
    public static ProgressEvent builde(){
        if(progressEvent==null){
            progressEvent = new ProgressEvent(0,true);
        }else{
            progressEvent.b = true;
        }
        return progressEvent;
    }

    /**
     * With a size, stores it and sets b to false. Both overloads change the same unsynchronized
     * instance.
     */
    public static ProgressEvent builde(int size){
        if(progressEvent==null){
            progressEvent = new ProgressEvent(size,false);
        }else{
            progressEvent.size = size;
            progressEvent.b = false;
        }
        return progressEvent;
    }

    public int getSize() {
        return size;
    }

    public boolean isB() {
        return b;
    }
}
