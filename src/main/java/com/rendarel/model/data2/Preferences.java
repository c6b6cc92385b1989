package com.rendarel.model.data2;

public interface Preferences {
    /**
     * Indicates if app is launched the first time.
     */
    boolean isFirstLaunch();

    /**
     * Marks the first launch as done.
     */
    void markFirstLaunchDone();

    /**
     * Indicates if is allowed to show notification.
     */
    boolean isNotificationAllowed();

    /**
     * Sets status if is allowed to show notification.
     */
    void setNotificationAllowed(boolean allowed);

    /**
     * Stores a raw long. AppPreferences returns -1 from getTime when none has been set.
     */
    void setTime(long time);

    long getTime();
    String getAdOrder();

    /**
     * The argument is stored unchanged as the ad order string.
     */
    void setAdOrder(String adConfig);
}
