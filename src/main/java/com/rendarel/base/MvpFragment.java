/*
 * Fragment counterpart of MvpActivity: onViewCreated calls initPage and attaches the injected
 * presenter. onDestroyView detaches it before BaseFragment unbinds views and clears its
 * initialized flag. createComponent builds the fragment's dependency component from the app
 * component and a FragmentModule for this fragment.
 */
package com.rendarel.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.rendarel.app.App;
import com.rendarel.di.component.FragmentComponentImpl;
import com.rendarel.di.component.FragmentComponent;
import com.rendarel.di.FragmentModule;
import com.rendarel.util.SnackbarUtil;

import javax.inject.Inject;

/**
 * Fragment基类，MVP模式中的View层，负责显示数据和捕获用户操作
 */
public abstract class MvpFragment<T extends Presenter> extends BaseFragment
        implements MvpView
{
    @Inject
    protected T presenter;

    protected FragmentComponent createComponent() {
        return FragmentComponentImpl.builder()
                .setAppComponent(App.getAppComponent())
                .setFragmentModule(new FragmentModule(this))
                .build();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initPage and attachView run before super.onViewCreated, that is before BaseFragment
        // binds ButterKnife fields and scales the view.
        initPage();

        if (presenter != null) {
            presenter.attachView(this);
        }

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    /**
     * 初始化界面，在 {@link #onViewCreated(View, Bundle)} 中调用
     */
    protected abstract void initPage();


    @Override
    public void showMessage(String msg) {

       // The Snackbar anchors to the host activity's layout root, the first child of
       // android.R.id.content, not to this fragment's view.
       SnackbarUtil.show(((ViewGroup)getActivity().findViewById(android.R.id.content)).getChildAt(0), msg);
    }

    @Override
    public void showContent() {
    }
}
