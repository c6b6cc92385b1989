/*
 * Shows a bundled HTML page, either the privacy policy or the agreement, in a WebView. The intent
 * action chooses the page and also becomes the toolbar title. The WebView follows the activity
 * lifecycle, and back walks the page history before the activity closes.
 */
package com.rendarel.ui.activity;

import android.support.v4.content.ContextCompat;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendarel.R;
import com.rendarel.base.BaseActivity;

public class WebDetailActivity extends BaseActivity {


    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.wb_detail)
    WebView wbDetail;

    @Override
    protected void initData() {

        rlToolbar.setBackgroundColor(ContextCompat.getColor(this,R.color.toolbar_blue_bg));
        // The launching intent must carry an action, because it is compared below with equals.
        String action = getIntent().getAction();
        toolbarTitle.setText(action);
        WebSettings settings = wbDetail.getSettings();
        settings.setJavaScriptEnabled(true);
        // Any action other than the privacy policy string, including an unexpected one, loads the
        // agreement page.
        if (action.equals(getResString(R.string.PRIVACY_POLICY))) {
            wbDetail.loadUrl("file:///android_asset/privacy.html");
        } else {
            wbDetail.loadUrl("file:///android_asset/agreement.html");
        }
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.statebar_blue_bg;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_detail;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wbDetail != null) {
            wbDetail.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (wbDetail != null) {
            wbDetail.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wbDetail != null) {
            wbDetail.destroy();
        }
    }

    @Override
    public void closeActivity() {
        // Back goes through the WebView history first, so a link followed inside the page is
        // undone before the activity itself closes.
        if (wbDetail.canGoBack()) {
            wbDetail.goBack();
        } else {
            super.closeActivity();
        }
    }
    @OnClick(R.id.toolbar_back)
    public void onViewClicked() {
        closeActivity();
    }


}
