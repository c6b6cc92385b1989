/*
 * Launch screen that routes the user. On a first launch it opens LeadPageActivity at once;
 * otherwise it waits three seconds, then opens MainActivity with a fade. During that wait it
 * fetches the ad configuration, saves it to preferences when it differs, and deletes temp files if
 * read permission is granted. initViews first ends a duplicate instance brought to the front, and
 * onDestroy cancels the pending timer.
 */
package com.rendarel.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.rendarel.R;
import com.rendarel.app.App;
import com.rendarel.base.BaseActivity;
import com.rendarel.di.component.ActivityComponentImpl;
import com.rendarel.di.ActivityModule;
import com.rendarel.model.api.DataSource;
import com.rendarel.model.data2.Preferences;
import com.rendarel.util.FileUtils;
import com.rendarel.util.RxUtil;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class SplashActivity extends BaseActivity {
    @Inject
    Preferences preferences;
    @Inject
    DataSource dataSource;
    private Disposable timerDisposable;

    @Override
    protected void initData() {
        // Injection runs first because preferences and dataSource are read right below.
        ActivityComponentImpl.builder()
                .setAppComponent(App.getAppComponent())
                .setActivityModule(new ActivityModule(this))
                .build()
                .inject(this);

        if (this.preferences.isFirstLaunch()) {
            startActivity(new Intent(this, LeadPageActivity.class));
            finish();
        } else {
            // A one-shot three-second timer; its error handler is empty, so a failure simply opens
            // nothing.
            timerDisposable = Flowable.timer(3, TimeUnit.SECONDS)
                    .compose(RxUtil.rxFlowableSchedulerHelper())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(@NonNull Long aLong) throws Exception {
                            startActivity(new Intent(SplashActivity.this, MainActivity.class));
                            SplashActivity.this.finish();
                            SplashActivity.this.overridePendingTransition(R.anim.fade, R.anim.hold);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
            // Writes the ad order only when it differs from the stored one; on error the stored
            // value is kept.
            this.dataSource.getAdConfig()
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String adStr) throws Exception {
                            if (!adStr.equals(preferences.getAdOrder())) {
                                preferences.setAdOrder(adStr);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });
            // Temp files are removed only when read permission is already granted; nothing is
            // requested here.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                FileUtils.deleteTempFile();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Backing out before the 3 s are up opens no main screen afterwards.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews() {
        // Started again while the task already runs: just return to it
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        super.initViews();
    }

}
