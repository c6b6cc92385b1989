/*
 * Stores a few app flags and values in one private SharedPreferences file. Each getter supplies a
 * default when its key is absent, and each setter writes with apply(), which updates memory at
 * once and saves to disk in the background.
 */
package com.rendarel.model.data2;

import android.content.Context;
import android.content.SharedPreferences;

import com.rendarel.app.App;

import javax.inject.Inject;

public class AppPreferences implements Preferences {

    /**
     * Resolved when the object is built, so App.getInstance() must already return the application
     * at that point.
     */
    private final SharedPreferences preferences = App.getInstance().getSharedPreferences("leo_sp", Context.MODE_PRIVATE);

    @Inject public AppPreferences() {
    }

    @Override public boolean isFirstLaunch() {
        return preferences.getBoolean("IS_FIRST_LAUCH_APP", true);
    }

    @Override public void markFirstLaunchDone() {
        preferences.edit().putBoolean("IS_FIRST_LAUCH_APP", false).apply();
    }

    @Override public boolean isNotificationAllowed() {
        return preferences.getBoolean("ALLOW_NOTIFICATION", true);
    }
    @Override public void setNotificationAllowed(boolean allowNotification) {
        preferences.edit().putBoolean("ALLOW_NOTIFICATION", allowNotification).apply();
    }

    @Override
    public void setTime(long time) {
        preferences.edit().putLong("TIME_LONG", time).apply();
    }

    @Override
    public long getTime() {
        // A result of -1 means no time has been stored yet.
        return preferences.getLong("TIME_LONG",-1);
    }

    @Override
    public String getAdOrder() {
        return preferences.getString("AD_ORDER","12");
    }

    @Override
    public void setAdOrder(String adConfig) {
        preferences.edit().putString("AD_ORDER",adConfig).apply();
    }


}
