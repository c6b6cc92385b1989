package com.rendarel.base;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.rendarel.R;
import com.rendarel.util.AnimUtils;

/**
 * 带加载中、错误、内容三种状态的Activity基类，继承于 {@link MvpActivity}，与 {@link StateFragment} 相同。
 * The layout must contain a view named view_main (the content); the loading and error views are
 * added beside it in its parent and, as in StateFragment, not scaled. The activity starts in the
 * loading state.
 */
public abstract class StateActivity<T extends Presenter> extends MvpActivity<T> {

    private ViewGroup contentView;
    private ViewGroup parentView;

    private int errorLayoutRes = R.layout.view_error;

    private View loadingView;
    private View loadingSpinner;
    private View errorView;

    // 0: 内容, 1: 加载中, 2: 错误
    private int currentState = 1;

    @Override
    protected void initViews() {
        // super attaches the presenter; the state views are set up before initData runs.
        super.initViews();
        contentView = findViewById(R.id.view_main);
        if (contentView == null) {
            throw new IllegalStateException("The subclass of StateActivity must contain a View named 'view_main'.");
        }
        if (!(contentView.getParent() instanceof ViewGroup)) {
            throw new IllegalStateException("view_main's ParentView should be a ViewGroup.");
        }
        parentView = (ViewGroup) contentView.getParent();

        View.inflate(this, R.layout.view_progress, parentView);
        loadingView = parentView.getChildAt(parentView.getChildCount() - 1);
        // The spinner is optional in the inflated layout; without it no rotation is attached.
        loadingSpinner = loadingView.findViewById(R.id.view_loading);
        if (loadingSpinner != null) {
            RotateAnimation rotateAnimation = AnimUtils.getRotateAnim();
            rotateAnimation.setInterpolator(new LinearInterpolator());
            loadingSpinner.startAnimation(rotateAnimation);
        }
        contentView.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        if (currentState != 0) {
            hideCurrentState();
            currentState = 0;
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the current state with the error view; a tap on it calls {@link #onErrorRetry()}.
     */
    @Override
    public void showError() {
        if (currentState != 2) {
            hideCurrentState();
            if (errorView == null) {
                View.inflate(this, errorLayoutRes, parentView);
                errorView = parentView.getChildAt(parentView.getChildCount() - 1);
                errorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onErrorRetry();
                    }
                });
            }
            currentState = 2;
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 错误页面点击重试
     */
    protected void onErrorRetry() {
    }

    private void hideCurrentState() {
        switch (currentState) {
            case 0:
                contentView.setVisibility(View.GONE);
                break;
            case 1:
                if (loadingSpinner != null) {
                    loadingSpinner.clearAnimation();
                }
                loadingView.setVisibility(View.GONE);
                break;
            case 2:
                errorView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
