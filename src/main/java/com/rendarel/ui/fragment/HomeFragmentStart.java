/*
 * A start screen with one button. A click goes through the hosting MainActivity to its home
 * fragment's startScan, so the host must be a MainActivity.
 */
package com.rendarel.ui.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.rendarel.R;
import com.rendarel.base.BaseFragment;
import com.rendarel.ui.activity.MainActivity;

public class HomeFragmentStart extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.btn_home_start_scan)
    Button mBtnHomeStartScan;
    private MainActivity activity;

    @Override
    protected void initViews() {
        // The activity is cached here, so onClick depends on initViews having run first. Otherwise
        // activity is still null.
        activity = (MainActivity) mActivity;
        if (mBtnHomeStartScan != null) {
            mBtnHomeStartScan.setOnClickListener(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_start;
    }

    @Override
    public void onClick(View v) {
        activity.getHomeFragment().startScan();

    }
}
