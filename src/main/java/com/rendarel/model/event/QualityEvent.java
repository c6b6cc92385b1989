/*
 * Plain mutable holder for one quality int; each construction gives a separate instance.
 */
package com.rendarel.model.event;

public class QualityEvent {
    private int quality;

    public QualityEvent(int quality){
        this.quality=quality;
    }
    public void setQuality(int quality){
        this.quality=quality;
    }

    public int getQuality() {
        return quality;
    }


}
