/*
 * Base screen for the app: onCreate inflates the subclass layout, binds ButterKnife views, scales
 * the layout from its scale_view root and picks an immersive or coloured status bar. It then calls
 * initViews, registers with App and calls initData, in that order. The lifecycle hooks report
 * resume and pause to Umeng analytics, and onDestroy unregisters from App and unbinds the views.
 * Fragment helpers forward to the Fragmentation library, and every back press goes to
 * closeActivity.
 */
package com.rendarel.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rendarel.R;
import com.rendarel.app.App;
import com.rendarel.ui.activity.LeadPageActivity;
import com.rendarel.ui.activity.MainActivity;
import com.rendarel.ui.activity.SplashActivity;
import com.rendarel.util.ScreenUtils;
import com.rendarel.util.UltimateBar;
import com.umeng.analytics.MobclickAgent;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Activity 基类
 */
public abstract class BaseActivity extends SupportActivity{
    protected Activity activity;

    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        activity = this;
        // Any exception thrown while scaling is replaced by a RuntimeException saying the
        // outermost view's id must be scale_view, so a layout without it fails when the screen is
        // created.
        try {
            ScreenUtils.scaleViewAndChildren(findViewById(R.id.scale_view));
        } catch (Exception e) {
            throw new RuntimeException("布局的最外层view的id必须是scale_view,因为在BaseActivity里面处理了适配");
        }
        // Only the main, splash and lead-page screens get the immersive bar; every other screen
        // gets a solid bar coloured by getStatusBarColor.
        if (activity instanceof  MainActivity || activity instanceof  SplashActivity || activity instanceof LeadPageActivity  ) {
            new UltimateBar(this).setImmersionBar();
        }else {
            new UltimateBar(this).setColorBar(ContextCompat.getColor(this, getStatusBarColor()));
        }

        initViews();

        App.getInstance().addActivity(this);

        initData();
    }

    /**
     * Returns a colour resource id, not a colour; onCreate resolves it with
     * ContextCompat.getColor, and subclasses override it to change the bar colour.
     */
    protected int getStatusBarColor() {
        return R.color.statebar_black_bg;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // super runs first, then the activity leaves App's list and its ButterKnife bindings are
        // released.
        super.onDestroy();
        App.getInstance().removeActivity(this);
        unbinder.unbind();
    }

    protected String getResString(int id) {
        return getResources().getString(id);
    }

    /**
     * The screen's back hook: the Back key and the toolbar back buttons run it. Default: finish().
     */
    public void closeActivity() {
        finish();
    }

    protected void addFragment(int containerId, BaseFragment fragment) {
        loadRootFragment(containerId, fragment);
    }

    protected void addFragments(int containerId, int showIndex, BaseFragment... fragments) {
        loadMultipleRootFragment(containerId, showIndex, fragments);
    }

    protected void switchFragment(BaseFragment show, BaseFragment hide) {
        showHideFragment(show, hide);
    }

    @Override
    public void onBackPressedSupport() {
        closeActivity();
    }

    protected void initViews() {
    }

    /**
     * 在 {@link #initViews()} 之后调用
     */
    protected abstract void initData();

    protected abstract int getLayoutId();
}
