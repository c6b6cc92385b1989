package com.rendarel.model.event;

public class ProgressEvent{

    private int size;
    private static ProgressEvent progressEvent;
    private boolean finished;

    private ProgressEvent(int size, boolean finished) {
        this.size = size;
        this.finished = finished;
    }

    /**
     * Without a size, keeps the last stored size and sets finished to true.
     */
    public static ProgressEvent build(){
        if(progressEvent==null){
            progressEvent = new ProgressEvent(0,true);
        }else{
            progressEvent.finished = true;
        }
        return progressEvent;
    }

    /**
     * With a size, stores it and sets finished to false. Both overloads change the same unsynchronized
     * instance.
     */
    public static ProgressEvent build(int size){
        if(progressEvent==null){
            progressEvent = new ProgressEvent(size,false);
        }else{
            progressEvent.size = size;
            progressEvent.finished = false;
        }
        return progressEvent;
    }

    public int getSize() {
        return size;
    }

    public boolean isFinished() {
        return finished;
    }
}
