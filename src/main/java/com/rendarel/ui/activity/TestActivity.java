/*
 * Debug screen whose one button posts a notification through NotifyUtil; tapping the notification
 * opens CleanActivity.
 */
package com.rendarel.ui.activity;

import android.app.PendingIntent;
import android.content.Intent;

import butterknife.OnClick;

import com.rendarel.R;
import com.rendarel.base.BaseActivity;
import com.rendarel.util.NotifyUtil;

public class TestActivity extends BaseActivity {

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @OnClick(R.id.bt_test)
    public void onViewClicked() {
        Intent resultIntent = new Intent(this, CleanActivity.class);
        // SINGLE_TOP reuses CleanActivity if it is already on top, and FLAG_UPDATE_CURRENT
        // replaces the extras of an existing PendingIntent with request code 0.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this,0,resultIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        NotifyUtil notifyUtil = new NotifyUtil(this, 1);
        notifyUtil.notify_normal_singline(resultPendingIntent, R.drawable.place_holder_icon, "您有一条新通知", "空间不足！！！",
                "点击进入空间清理", true, true, false);
    }
}
