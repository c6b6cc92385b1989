package com.rendarel.model.event;

/**
 * Posted by an editor screen when it has saved its result to path.
 */
public class ImgEditEvent {
    private String path;

    public ImgEditEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
