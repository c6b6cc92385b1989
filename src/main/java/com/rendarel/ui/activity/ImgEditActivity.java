/*
 * Hub page of the image editor. initData prepares the image named by the intent action through
 * ZipUtils and the presenter, and editedPath then names the file the tools work on. Tool buttons
 * open the crop, filter, adjust and text pages with editedPath as their intent action. Save copies
 * that file into the edit folder and opens the completion page. onTouch tracks one pointer at a
 * time, giving the tool buttons a pressed look and driving the press-and-hold comparison between
 * the edited view and the first-loaded one.
 */
package com.rendarel.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendarel.R;
import com.rendarel.base.MvpActivity;
import com.rendarel.model.bean.FileDeleteBean;
import com.rendarel.contract.ImageEditContract;
import com.rendarel.presenter.ImageEditPresenter;
import com.rendarel.util.FileUtils;
import com.rendarel.util.ZipUtils;
import com.rendarel.widget.ImgBottonView;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

public class ImgEditActivity extends MvpActivity<ImageEditPresenter> implements View.OnTouchListener, ImageEditContract.ImageEditView {

    /**
     * Rebuilt on each click and then given editedPath as its action.
     */
    Intent nextIntent;

    /**
     * touching and activePointerId together tie a press to the one pointer that began it; -1 means
     * no press is tracked.
     */
    private boolean touching;
    private int activePointerId;
    /**
     * Current file of the edit session, set by showImage and later by showEditedImage.
     */
    String editedPath;

    @Override
    protected void initPage() {
        createComponent().inject(this);
    }

    @BindView(R.id.scale_view)
    LinearLayout scaleView;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.iv_edit_old)
    ImageView ivEditOld;


    @BindView(R.id.bt_adjust)
    ImgBottonView btAdjust;
    @BindView(R.id.bt_crop)
    ImgBottonView btCrop;
    @BindView(R.id.bt_fitter)
    ImgBottonView btFitter;
    @BindView(R.id.bt_text)
    ImgBottonView btText;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_ok)
    TextView toolbarOk;
    @BindView(R.id.iv_bt)
    ImageView ivBt;

    @Override
    protected void initViews() {
        super.initViews();


        toolbarTitle.setText(R.string.edit);
        toolbarOk.setText(R.string.save);
        toolbarOk.setVisibility(View.VISIBLE);

        btAdjust.setText(R.string.Adjust);
        btAdjust.setImg(R.drawable.tabbar_icon_adjust_default);
        btAdjust.setOnTouchListener(this);
        btCrop.setText(R.string.Crop);
        btCrop.setImg(R.drawable.tabbar_icon_cut_default);
        btCrop.setOnTouchListener(this);
        btFitter.setText(R.string.Filter);
        btFitter.setImg(R.drawable.tabbar_icon_filter_default);
        btFitter.setOnTouchListener(this);
        btText.setText(R.string.Test);
        btText.setImg(R.drawable.tabbar_icon_test_default);
        btText.setOnTouchListener(this);
        ivBt.setOnTouchListener(this);

    }

    @Override
    protected void initData() {
        // zipPhoto's result carries the path of the prepared image, which showImage then displays.
        ZipUtils.zipPhoto(getIntent().getAction()).
                subscribe(new Consumer<FileDeleteBean>() {
                    @Override
                    public void accept(FileDeleteBean fileDeleteBean) throws Exception {
                        showImage(fileDeleteBean.getPath());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Without a working copy there is nothing to edit, so the page closes.
                        Toast.makeText(activity, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

    private void showImage(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        ivEdit.setImageBitmap(bitmap);
        ivEditOld.setImageBitmap(bitmap);
        // Both views get the same bitmap, so the compare view holds the starting image; editedPath
        // becomes the path returned by presenter.saveBitmap, not the input path.
        editedPath = presenter.saveBitmap(bitmap, path);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_edit;
    }


    @Override
    public void showEditedImage(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        ivEdit.setImageBitmap(bitmap);
        editedPath = path;

    }

    @OnClick({R.id.bt_crop, R.id.bt_fitter, R.id.bt_adjust, R.id.bt_text, R.id.toolbar_ok, R.id.toolbar_back})
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped so one tap cannot open two pages.
        if (FileUtils.isFastDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.bt_crop:
                MobclickAgent.onEvent(getApplicationContext(), "10053");
                nextIntent = new Intent(this, ImageCropActivity.class);

                break;
            case R.id.bt_fitter:
                MobclickAgent.onEvent(getApplicationContext(), "10054");
                nextIntent = new Intent(this, ImageFilterActivity.class);

                break;
            case R.id.bt_adjust:
                MobclickAgent.onEvent(getApplicationContext(), "10056");
                nextIntent = new Intent(this, EnhanceActivity.class);
                break;
            case R.id.bt_text:
                MobclickAgent.onEvent(getApplicationContext(), "10055");
                nextIntent = new Intent(this, AddTextActivity.class);
                break;
            case R.id.toolbar_ok:
                MobclickAgent.onEvent(getApplicationContext(), "10057");
                // editedPath is copied into the edit folder before the completion page opens.
                FileUtils.copyFile(editedPath, FileUtils.getEditDir());
                nextIntent = new Intent(this, EditcompleteActivity.class);
                break;
            case R.id.toolbar_back:
                MobclickAgent.onEvent(getApplicationContext(), "10052");
                // Back returns early, so the action and startActivity below apply only to the
                // other buttons.
                onBackPressed();
                return;


        }
        // ImageCropActivity and ImageFilterActivity read this action as the image path and write
        // their result back to the same file.
        nextIntent.setAction(editedPath);
        startActivity(nextIntent);
    }


    //用于捕获多点触控
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getAction() is not masked, so secondary-pointer presses and releases, like moves, fall
        // to default and are consumed without effect.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.e("xasdasdasf", "id" + v.getId());
                // touching is shared by all five views, so a press on one view while another is
                // held is swallowed.
                if (touching)
                    return true;
                activePointerId = event.getPointerId(event.getActionIndex());
                touching = true;
                switch (v.getId()) {
                    case R.id.iv_bt:
                        ivBt.setBackgroundResource(R.drawable.edit_icon_compare_foused);
                        ivEditOld.setVisibility(View.VISIBLE);
                        ivEdit.setVisibility(View.INVISIBLE);
                        // The compare press returns true, so the view's own click handling never
                        // starts.
                        return true;
                    case R.id.bt_crop:
                        btCrop.setImg(R.drawable.tabbar_icon_cut_focused);
                        btCrop.setTextColor(getResources().getColorStateList(R.color.color_dialog_yes_select));
                        break;
                    case R.id.bt_fitter:
                        btFitter.setImg(R.drawable.tabbar_icon_filter_focused);
                        btFitter.setTextColor(getResources().getColorStateList(R.color.color_dialog_yes_select));
                        break;
                    case R.id.bt_adjust:
                        btAdjust.setImg(R.drawable.tabbar_icon_adjust_foused);
                        btAdjust.setTextColor(getResources().getColorStateList(R.color.color_dialog_yes_select));
                        break;
                    case R.id.bt_text:
                        btText.setImg(R.drawable.tabbar_icon_test_foused);
                        btText.setTextColor(getResources().getColorStateList(R.color.color_dialog_yes_select));
                        break;
                }
                // Tool buttons fall through to return false, letting the view's own touch handling
                // run so a release can still become a click for onViewClicked.
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled press ends as a release does.
            case MotionEvent.ACTION_UP:
                // Only the release of the pointer that started the press ends it; others are
                // consumed.
                if (!touching || event.getPointerId(event.getActionIndex()) != activePointerId)
                    return true;
                touching = false;
                // Resetting to -1 clears the tracked pointer until the next ACTION_DOWN.
                activePointerId = -1;
                switch (v.getId()) {
                    case R.id.iv_bt:
                        ivBt.setBackgroundResource(R.drawable.edit_icon_compare_default);
                        ivEditOld.setVisibility(View.INVISIBLE);
                        ivEdit.setVisibility(View.VISIBLE);
                        return true;
                    case R.id.bt_crop:
                        btCrop.setImg(R.drawable.tabbar_icon_cut_default);
                        btCrop.setTextColor(getResources().getColorStateList(R.color.text_imgbotton));
                        break;
                    case R.id.bt_fitter:
                        btFitter.setImg(R.drawable.tabbar_icon_filter_default);
                        btFitter.setTextColor(getResources().getColorStateList(R.color.text_imgbotton));
                        break;
                    case R.id.bt_adjust:
                        btAdjust.setImg(R.drawable.tabbar_icon_adjust_default);
                        btAdjust.setTextColor(getResources().getColorStateList(R.color.text_imgbotton));
                        break;
                    case R.id.bt_text:
                        btText.setImg(R.drawable.tabbar_icon_test_default);
                        btText.setTextColor(getResources().getColorStateList(R.color.text_imgbotton));
                        break;

                }
                // A release outside the button is consumed, so the view never sees it and no click
                // fires; a release inside returns false and the click goes ahead.
                if (!isTouchInside(v, event))
                    return true;
                break;
            default:
                return true;
        }
        return false;

    }

    /**
     * 判断焦点是否还在当前按钮内
     *
     * @return 手指在按钮内时为 true
     */
    private boolean isTouchInside(View view, MotionEvent event) {
        // Compares the raw screen coordinates of the event with the view's on-screen bounds, edges
        // included; for example, a view at left 100 with width 200 counts rawX 300 as inside and
        // 301 as outside.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        if (event.getRawX() < left || event.getRawX() > left + view.getWidth() || event.getRawY() < top || event.getRawY() > top + view.getHeight()) {
            // 手指抬起到了itemView之外
            return false;
        }
        return true;
    }


}
