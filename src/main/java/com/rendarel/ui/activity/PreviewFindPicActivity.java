/*
 * Full-screen preview of one image whose path arrives as the Intent action, loaded through
 * GlideUtils into a zoomable PhotoView. A button saves the bitmap rendered by that view through
 * PictureUtils, and back or close finishes with the exit transition where the platform has it.
 */
package com.rendarel.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.chrisbanes.photoview.PhotoView;
import com.rendarel.R;
import com.rendarel.base.BaseActivity;
import com.rendarel.util.GlideUtils;
import com.rendarel.util.PictureUtils;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class PreviewFindPicActivity extends BaseActivity {
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_preview_pic)
    PhotoView ivPreviewPic;
    @BindView(R.id.btn_click)
    Button btn_click;

    @Override
    protected void initData() {
        // The title stays invisible but keeps its space in the layout.
        toolbarTitle.setVisibility(View.INVISIBLE);

        // The path is read from the Intent action set in start.
        GlideUtils.intoView(this,getIntent().getAction(),ivPreviewPic);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_find_pic;
    }

    @Override
    public void closeActivity() {
        // finishAfterTransition exists from Lollipop on, so older versions simply finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            finishAfterTransition();
        else
            finish();
    }

    /**
     * Puts the image path into the Intent action, where initData reads it.
     */
    public static void start(AppCompatActivity activity , String path , View view){
        Intent intent = new Intent();
        intent.setClass(activity,PreviewFindPicActivity.class);
        intent.setAction(path);
        activity.startActivity(intent);
    }

    @OnClick({R.id.toolbar_back, R.id.btn_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    finishAfterTransition();
                else
                    finish();
                break;
            case R.id.btn_click:
                // Saves what the PhotoView currently draws; a failure shows its message as a
                // toast, and success only prints a line.
                PictureUtils.saveImages(PictureUtils.getViewBitmap(ivPreviewPic), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(activity,throwable.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        System.out.println("Save Complete");
                    }
                });
                break;
        }
    }
}
