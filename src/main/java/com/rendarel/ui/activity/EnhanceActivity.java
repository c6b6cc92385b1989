/*
 * Adjusts the brightness, contrast or saturation of an image file and can write the result back
 * over the same file. The path comes from the intent action; the decoded bitmap goes to an
 * ImageEditor and to two stacked views, one kept as the original for comparison. One 0 to 255 seek
 * bar serves all three modes: moving it only records the value for the current mode, and releasing
 * it hands that value to the editor and renders adjustBitmap through RxJava into the preview.
 * Confirming writes enhancedBitmap to the path, recycles both bitmaps, posts an ImgEditEvent on
 * RxBus and closes; back recycles and closes without saving.
 */
package com.rendarel.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendarel.R;
import com.rendarel.base.BaseActivity;
import com.rendarel.component.imgedit.ImageEditor;
import com.rendarel.model.event.ImgEditEvent;
import com.rendarel.util.DebugUtil;
import com.rendarel.util.FileUtils;
import com.rendarel.util.RxBus;
import com.rendarel.util.RxUtil;
import com.rendarel.widget.ImgBottonView;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class EnhanceActivity extends BaseActivity implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.enhancePicture)
    ImageView enhancePicture;
    @BindView(R.id.enhance_old)
    ImageView enhanceOld;
    @BindView(R.id.bluegrey)
    ImgBottonView ibvBluegrey;
    @BindView(R.id.contrast)
    ImgBottonView ibvContrast;
    @BindView(R.id.saturation)
    ImgBottonView ibvSaturation;
    @BindView(R.id.iv_bt)
    ImageView ivBt;
    @BindView(R.id.sb_enhance)
    SeekBar sbEnhance;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_yes)
    ImageView toolbarIcon;
    private String imagePath;


    /**
     * 1代表亮度，2代表对比，0代表饱和
     */
    private int currentMode = ImageEditor.MODE_BRIGHTNESS;
    /**
     * Built from originalBitmap in initData; it holds the per-mode settings and renders the
     * adjusted bitmap.
     */
    private ImageEditor imageEditor;
    /**
     * Each mode remembers its own slider position; 128 is the midpoint of the 0 to 255 range set
     * in initViews, so every mode starts centred.
     */
    private int contrastValue = 128;
    private int brightnessValue = 128;
    private int saturationValue = 128;
    /**
     * Slider value for the active mode, handed to the editor when the slider is released.
     */
    private int currentValue = 128;
    /**
     * Decoded once from imagePath and shown in both the preview and the comparison view.
     */
    private Bitmap originalBitmap = null;
    /**
     * Latest result of adjustBitmap; it stays null until the slider has been released once.
     */
    private Bitmap enhancedBitmap = null;

    @Override
    protected void initViews() {
        toolbarTitle.setText(R.string.Adjust);
        toolbarIcon.setVisibility(View.VISIBLE);
        // Max and starting progress match the 128 defaults; the listener is attached afterwards,
        // so this setProgress does not call onProgressChanged.
        sbEnhance.setMax(255);
        sbEnhance.setProgress(128);
        sbEnhance.setOnSeekBarChangeListener(this);
        // Brightness starts focused because currentMode starts as MODE_BRIGHTNESS; the other two
        // tabs get the default icon and text colour.
        ibvBluegrey.setImg(R.drawable.tabbar_icon_brighness_foused);
        ibvBluegrey.setText(R.string.Brighness);
        ibvBluegrey.setTextColor(getResources().getColorStateList(R.color.color_dialog_yes_select));
        ibvContrast.setImg(R.drawable.tabbar_icon_contrast_default);
        ibvContrast.setText(R.string.Contrast);
        ibvContrast.setTextColor(getResources().getColorStateList(R.color.text_imgbotton));
        ibvSaturation.setImg(R.drawable.tabbar_icon_saturation_default);
        ibvSaturation.setText(R.string.saturation);
        ibvSaturation.setTextColor(getResources().getColorStateList(R.color.text_imgbotton));
        // The compare button uses a touch listener rather than a click, so the original shows only
        // while it is held.
        ivBt.setOnTouchListener(this);

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The image path is carried as the intent's action string.
        imagePath = intent.getAction();
        originalBitmap = BitmapFactory.decodeFile(imagePath);
        imageEditor = new ImageEditor(originalBitmap);
        enhancePicture.setImageBitmap(originalBitmap);
        enhanceOld.setImageBitmap(originalBitmap);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_enhance;
    }

    @OnClick({R.id.toolbar_back, R.id.bluegrey, R.id.saturation, R.id.contrast, R.id.toolbar_yes})
    public void onViewClicked(View view) {

        // A quick second tap is dropped before any case runs, back and confirm included, which
        // keeps a fast double confirm from writing and recycling twice.
        if (FileUtils.isFastDoubleClick())
            return;

        switch (view.getId()) {
            case R.id.toolbar_back:
                MobclickAgent.onEvent(getApplicationContext(), "10062");
                recycleBitmaps();
                closeActivity();
                break;
            case R.id.bluegrey:
                MobclickAgent.onEvent(getApplicationContext(), "10064");
                // Switching tabs unfocuses whichever of the other two was active, focuses this one
                // and moves the slider to this mode's saved value; tapping the already active tab
                // only logs the event.
                if (currentMode != imageEditor.MODE_BRIGHTNESS) {
                    if (currentMode == imageEditor.MODE_CONTRAST) {
                        ibvContrast.setImg(R.drawable.tabbar_icon_contrast_default);
                        ibvContrast.setTextColor(getResources().getColorStateList(R.color.text_imgbotton));
                    } else {
                        ibvSaturation.setImg(R.drawable.tabbar_icon_saturation_default);
                        ibvSaturation.setTextColor(getResources().getColorStateList(R.color.text_imgbotton));
                    }
                    ibvBluegrey.setImg(R.drawable.tabbar_icon_brighness_foused);
                    ibvBluegrey.setTextColor(getResources().getColorStateList(R.color.color_dialog_yes_select));
                    // currentMode must change before setProgress: setProgress calls
                    // onProgressChanged, which stores the value under currentMode, so the reverse
                    // order would copy brightness's value into the old mode. The preview is not
                    // redrawn here; only a slider release renders.
                    currentMode = imageEditor.MODE_BRIGHTNESS;
                    currentValue = brightnessValue;
                    sbEnhance.setProgress(currentValue);
                }
                break;
            case R.id.contrast:
                MobclickAgent.onEvent(getApplicationContext(), "10065");
                if (currentMode != imageEditor.MODE_CONTRAST) {
                    if (currentMode == imageEditor.MODE_BRIGHTNESS) {
                        ibvBluegrey.setImg(R.drawable.tabbar_icon_brighness_default);
                        ibvBluegrey.setTextColor(getResources().getColorStateList(R.color.text_imgbotton));
                    } else {
                        ibvSaturation.setImg(R.drawable.tabbar_icon_saturation_default);
                        ibvSaturation.setTextColor(getResources().getColorStateList(R.color.text_imgbotton));
                    }
                    currentMode = imageEditor.MODE_CONTRAST;
                    currentValue = contrastValue;
                    sbEnhance.setProgress(currentValue);
                    ibvContrast.setImg(R.drawable.tabbar_icon_contrast_foused);
                    ibvContrast.setTextColor(getResources().getColorStateList(R.color.color_dialog_yes_select));
                }

                break;
            case R.id.saturation:
                MobclickAgent.onEvent(getApplicationContext(), "10066");
                if (currentMode != imageEditor.MODE_SATURATION) {
                    if (currentMode == imageEditor.MODE_BRIGHTNESS) {
                        ibvBluegrey.setImg(R.drawable.tabbar_icon_brighness_default);
                        ibvBluegrey.setTextColor(getResources().getColorStateList(R.color.text_imgbotton));
                    } else {
                        ibvContrast.setImg(R.drawable.tabbar_icon_contrast_default);
                        ibvContrast.setTextColor(getResources().getColorStateList(R.color.text_imgbotton));
                    }
                    ibvSaturation.setImg(R.drawable.tabbar_icon_saturation_foused);
                    ibvSaturation.setTextColor(getResources().getColorStateList(R.color.color_dialog_yes_select));
                    currentMode = imageEditor.MODE_SATURATION;
                    currentValue = saturationValue;
                    sbEnhance.setProgress(currentValue);
                }
                break;
            case R.id.toolbar_yes:
                MobclickAgent.onEvent(getApplicationContext(), "10063");
                // The adjusted bitmap overwrites the source file. It is written before
                // recycleBitmaps frees it, and the event is posted after the write, so subscribers
                // see the new file.
                FileUtils.writeImage(enhancedBitmap, imagePath);
                recycleBitmaps();
                RxBus.getDefault().post(new ImgEditEvent(imagePath));
                closeActivity();
                break;

        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs on every move and on setProgress during tab switches; it only stores the value,
        // leaving the costly render to onStopTrackingTouch.
        currentValue = progress;
        if (currentMode == imageEditor.MODE_BRIGHTNESS) {
            brightnessValue = progress;
        } else if (currentMode == imageEditor.MODE_CONTRAST) {
            contrastValue = progress;
        } else if (currentMode == imageEditor.MODE_SATURATION) {
            saturationValue = progress;
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // Only the setting for the current mode is updated; the other modes keep the values from
        // their last release.
        if (currentMode == imageEditor.MODE_BRIGHTNESS) {
            imageEditor.setBrightness(currentValue);
        } else if (currentMode == imageEditor.MODE_CONTRAST) {
            imageEditor.setContrast(currentValue);
        } else if (currentMode == imageEditor.MODE_SATURATION) {
            imageEditor.setSaturation(currentValue);
        }

        // The mode is captured when the finger lifts; the map step renders with the editor and the
        // consumer shows the result, on the schedulers that RxUtil's helper applies.
        Observable.just(this.currentMode).map(new Function<Integer, Bitmap>() {
            @Override
            public Bitmap apply(Integer currentMode) throws Exception {
                enhancedBitmap = imageEditor.adjustBitmap(currentMode);
                Log.e("xxxxxxxxad", ", run In :" + Thread.currentThread().getName());
                return enhancedBitmap;
            }
        }).compose(RxUtil.<Bitmap>rxObservableSchedulerHelper()).subscribe(new Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap bitmap) throws Exception {
                enhancePicture.setImageBitmap(bitmap);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // On failure only the message is logged, and the preview keeps the previous image.
                DebugUtil.e(throwable.getMessage());
            }
        });
    }

    private void recycleBitmaps() {

        // The null checks and the reset to null make a second call do nothing.
        if (originalBitmap != null) {
            originalBitmap.recycle();
            originalBitmap = null;
        }
        if (enhancedBitmap != null) {
            enhancedBitmap.recycle();
            enhancedBitmap = null;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // While pressed, the original view is shown and the adjusted preview hidden; releasing
            // restores them.
            case MotionEvent.ACTION_DOWN:
                ivBt.setBackgroundResource(R.drawable.edit_icon_compare_foused);
                enhanceOld.setVisibility(View.VISIBLE);
                enhancePicture.setVisibility(View.INVISIBLE);
                break;
            case MotionEvent.ACTION_UP:
                ivBt.setBackgroundResource(R.drawable.edit_icon_compare_default);
                enhanceOld.setVisibility(View.INVISIBLE);
                enhancePicture.setVisibility(View.VISIBLE);
                break;
        }
        // Returning true consumes ACTION_DOWN, which Android requires for the ACTION_UP of the
        // same gesture to reach this listener.
        return true;
    }


}
