/*
 * Application subclass that sets up process-wide state. onCreate stores the singleton, measures
 * the screen into static fields used for scaling, and initialises Realm and several third-party
 * SDKs. A set of registered activities lets callers finish one picture selector, or finish every
 * activity and then kill the process. getAppComponent builds the dependency graph lazily from the
 * stored instance, so it and getStringById need onCreate to have run first.
 */
package com.rendarel.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.duapps.ad.base.DuAdNetwork;
import com.google.android.gms.ads.MobileAds;
import com.mob.MobSDK;
import com.rendarel.di.component.AppComponent;
import com.rendarel.di.component.AppComponentImpl;
import com.rendarel.di.AppModule;
import com.rendarel.di.NetworkModule;
import com.rendarel.ui.activity.PictureSelectorActivity;
import com.rendarel.util.ScreenUtils;

import io.realm.Realm;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class App extends Application {
    /**
     * Created by the first addActivity call and null until then, which the finish and remove
     * methods check for. As a HashSet, it keeps only one entry when the same activity is added
     * twice.
     */
    private Set<Activity> activities;

    private static App instance;

    /**
     * 屏幕参数，在 App 初始化时计算一次
     */
    public static int screenWidth = -1;
    public static int screenHeight = -1;
    public static float density = -1F;
    public static int densityDpi = -1;
    /**
     * Ratio of the screen to a 720x1280 design size; it stays 1 until initScreenMetrics runs.
     */
    public static float scale = 1F;
    public static int statusBarHeight; // 状态栏高度

    public static AppComponent appComponent;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so that classes in secondary dex
        // files can be loaded.
        MultiDex.install(this);
    }

    public static synchronized App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so the static accessors work for everything that runs after it.
        instance = this;
        initScreenMetrics();
        Realm.init(this.getApplicationContext());
        DuAdNetwork.init(this, "{\"native\":[{\"pid\":\"DU_AD_PID_1\"},{\"pid\":\"DU_AD_PID_2\"},{\"pid\":\"DU_AD_PID_3\"},{\"pid\":\"DU_AD_PID_4\"},{\"pid\":\"DU_AD_PID_5\"},{\"pid\":\"DU_AD_PID_6\"},{\"pid\":\"DU_AD_PID_7\"}]}");
        MobSDK.init(this);
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
    }

    public void finishPictureSelectorActivity() {
        if (activities != null) {
            for (Activity ac : activities) {
                if (ac instanceof PictureSelectorActivity) {
                    ac.finish();
                    // The removal is followed at once by return, so the loop never advances after
                    // it; at most one PictureSelectorActivity is finished per call.
                    activities.remove(ac);
                    return;
                }
            }
        }
    }

    public static String getStringById(int id) {
        return instance.getResources().getString(id);
    }

    public void addActivity(Activity act) {
        if (activities == null) {
            activities = new HashSet<>();
        }
        activities.add(act);
    }

    public void removeActivity(Activity act) {
        if (activities != null) {
            if (activities.contains(act)) {
                activities.remove(act);
            }
        }
    }

    public void exitApp() {
        if(activities!=null){
            synchronized (activities) {
                for (Activity act : activities) {
                    act.finish();
                }
            }
        }
        // 结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public void initScreenMetrics() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        density = dm.density;
        densityDpi = dm.densityDpi;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // 竖屏情况下，长宽变换
        if (screenWidth > screenHeight) {
            int tmp = screenHeight;
            screenHeight = screenWidth;
            screenWidth = tmp;
        }
        // 宽高比较大时按高度缩放，否则按宽度缩放
        if ((float) screenWidth / screenHeight >= 0.526) {
            scale = screenHeight / 1280f;
        } else {
            scale = screenWidth / 720f;
        }
        statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        // 获取不到状态栏高度时使用默认值
        if (statusBarHeight == 0) {
            statusBarHeight = (int) ScreenUtils.getScalePxValue(48);
        }
    }

    //APP在整个生命周期中的对象
    public static AppComponent getAppComponent() {
        // Not synchronised; the component is built on first use with an AppModule wrapping the
        // stored instance.
        if (null == appComponent){
            appComponent = AppComponentImpl.builder().setAppModule(new AppModule(instance))
                    .setHttpModule(new NetworkModule()).build();
        }
        return appComponent;
    }
}
