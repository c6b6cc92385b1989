/*
 * Base fragment for screens hosted in a BaseActivity: onAttach keeps the host, onCreateView
 * inflates the subclass layout, and onViewCreated binds ButterKnife views and scales the view
 * tree. Through the Fragmentation library's lazy callbacks, initViews runs once per created view
 * and onLazyLoad runs on later visibility. Both are gated by the initialized flag, which
 * onDestroyView clears along with the bindings.
 */
package com.rendarel.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rendarel.util.ScreenUtils;

/**
 * Fragment 基类
 */
public abstract class BaseFragment extends me.yokeyword.fragmentation.SupportFragment {
    protected View rootView;
    protected BaseActivity activity;
    protected BaseActivity mActivity;
    protected Context context;
    protected boolean initialized = false;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        // The context is cast to BaseActivity, so attaching to any other host throws
        // ClassCastException; activity and mActivity hold the same reference.
        activity = (BaseActivity) context;
        mActivity = activity;
        this.context = context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout root's layout_* attributes are not applied from a
        // container.
        rootView = inflater.inflate(getLayoutId(), null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        ScreenUtils.scaleViewAndChildren(view);
    }


    protected String getResString(int id) {
        return getResources().getString(id);
    }

    protected void setRootFragment(int containerId, BaseFragment fragment) {
        loadRootFragment(containerId, fragment);
    }

    protected void switchFragment(int containerId, BaseFragment fragment, boolean addToBackStack) {
        replaceLoadRootFragment(containerId, fragment, addToBackStack);
    }

    /**
     * initViews runs once per view; onDestroyView resets the flag, so a new view is initialised
     * again.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (!initialized) {
            initialized = true;
            initViews();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // onLazyLoad runs only while initialized is true, that is after initViews and before
        // onDestroyView, and each such visibility calls it again.
        if (initialized) {
            onLazyLoad();
        }
    }

    protected void onLazyLoad() {
    }

    protected abstract void initViews();

    /**
     * 加载布局
     */
    protected abstract int getLayoutId();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        initialized = false;
    }
}
