package com.rendarel.ui.fragment;

import com.rendarel.R;
import com.rendarel.base.BaseFragment;

/**
 * The home page shown when nothing is left to optimise.
 */
public class HomeFragmentResult extends BaseFragment {

    @Override
    protected void initViews() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_result;
    }
}
