/*
 * Fragment that layers a loading indicator over a content view: after the MVP setup in
 * onViewCreated it finds view_main, inflates the progress layout into view_main's parent and
 * attaches a linear rotation to view_loading. currentState starts at loading. showContent moves to
 * the content state by stopping and hiding the indicator and showing view_main.
 */
package com.rendarel.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.rendarel.R;
import com.rendarel.util.AnimUtils;

/**
 * 各种状态的Fragment基类，继承于 {@link MvpFragment} ，MVP模式中的View层
 */
public abstract class StateFragment<T extends Presenter> extends MvpFragment<T> {

    private ViewGroup contentView;
    private ViewGroup parentView;

    private int errorLayoutRes = R.layout.view_error;

    private View loadingView;
    private View errorView;

    // 0: 内容, 1: 加载中, 2: 错误
    private int currentState = 1;
    private boolean errorInflated = false;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() is the view returned by onCreateView; if it is null, the state views are never
        // set up.
        if (getView() == null) {
            return;
        }
        contentView = getView().findViewById(R.id.view_main);
        if (contentView == null) {
            throw new IllegalStateException("The subclass of StateFragment must contain a View named 'view_main'.");
        }
        if (!(contentView.getParent() instanceof ViewGroup)) {
            throw new IllegalStateException("view_main's ParentView should be a ViewGroup.");
        }
        parentView = (ViewGroup) contentView.getParent();

        // Init Loading View
        View.inflate(context, R.layout.view_progress, parentView);
        // View.inflate attached the progress layout to parentView, so view_loading is searched
        // there; if the layout lacks that id, no animation is set and showContent skips it.
        loadingView = parentView.findViewById(R.id.view_loading);
        if (loadingView != null) {
            RotateAnimation rotateAnimation = AnimUtils.getRotateAnim();
            rotateAnimation.setInterpolator(new LinearInterpolator());
            loadingView.setAnimation(rotateAnimation);
        }

        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContent() {
        // Once the state is 0, repeated calls do nothing. Example: from the initial state 1, the
        // indicator's animation is cleared and it is hidden, hideCurrentState hides it again, the
        // state becomes 0 and view_main is shown.
        if (currentState != 0) {
            if (loadingView != null) {
                loadingView.clearAnimation();
                loadingView.setVisibility(View.GONE);
            }
            hideCurrentState();
            currentState = 0;
            contentView.setVisibility(View.VISIBLE);
        }
    }

    private void hideCurrentState() {
        switch (currentState) {
            case 0:
                contentView.setVisibility(View.GONE);
                break;
            case 1:
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

}
