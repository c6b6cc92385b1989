/*
 * Activity that pairs a BaseActivity screen with an injected presenter: during
 * BaseActivity.onCreate its initViews hook calls initPage and then attaches the presenter, before
 * initData runs. onDestroy detaches the presenter before the base teardown. createComponent builds
 * the dependency component from the app component and an ActivityModule for this activity.
 */
package com.rendarel.base;

import android.view.ViewGroup;

import com.rendarel.app.App;
import com.rendarel.di.component.ActivityComponent;
import com.rendarel.di.component.ActivityComponentImpl;
import com.rendarel.di.ActivityModule;
import com.rendarel.util.SnackbarUtil;

import javax.inject.Inject;

/**
 * Activity基类，MVP模式中的View层，负责显示数据和捕获用户操作
 */
public abstract class MvpActivity<T extends Presenter> extends BaseActivity implements MvpView {

    @Inject
    protected T presenter;

    protected ActivityComponent createComponent() {
        return ActivityComponentImpl.builder()
                .setAppComponent(App.getAppComponent())
                .setActivityModule(new ActivityModule(this))
                .build();
    }

    @Override
    protected void initViews() {
        super.initViews();

        initPage();
        // presenter stays null until something injects it, and then attaching is skipped.
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * 初始化界面，在 {@link #initViews()} 中调用
     */
    protected abstract void initPage();

    @Override
    public void showMessage(String msg) {
        // The first child of android.R.id.content is the root of the layout set in onCreate, used
        // as the Snackbar anchor.
        SnackbarUtil.show(((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0), msg);
    }

    public void showError() {
    }

    @Override
    public void showContent() {
    }
}
