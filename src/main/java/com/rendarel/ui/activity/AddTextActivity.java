/*
 * Lets the user place text objects on an image read from the file path carried as the intent's
 * action, then overwrites that file with the result. The image is shown in an OperateView, and new
 * text objects come from TextObjectFactory. Color, opacity and font changes go straight to
 * selectedText, which is the text last selected, tapped or created. Each change is applied with a
 * setter, then commit(), then invalidate(). Four bottom buttons open panels through currentMode,
 * and opening one resets whichever was open before. Confirming renders the view to a new bitmap,
 * writes it to the path and posts an ImgEditEvent on RxBus.
 */
package com.rendarel.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendarel.R;
import com.rendarel.adapter.TextColorAdapter;
import com.rendarel.base.BaseActivity;
import com.rendarel.component.imgedit.OperateView;
import com.rendarel.component.imgedit.TextObject;
import com.rendarel.component.imgedit.TextObjectFactory;
import com.rendarel.model.event.ImgEditEvent;
import com.rendarel.util.FileUtils;
import com.rendarel.util.RxBus;
import com.rendarel.widget.ImgBottonView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AddTextActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, TextColorAdapter.OnColorSelectedListener {
    @BindView(R.id.bt_font)
    ImgBottonView btFont;
    @BindView(R.id.bt_color)
    ImgBottonView btColor;
    @BindView(R.id.bt_opacity)
    ImgBottonView btOpacity;
    @BindView(R.id.fl_addtext)
    FrameLayout flAddtext;
    @BindView(R.id.rc_color)
    RecyclerView rc_color;
    @BindView(R.id.tv_font1)
    TextView tvFont1;
    @BindView(R.id.tv_font2)
    TextView tvFont2;
    @BindView(R.id.tv_font3)
    TextView tvFont3;
    @BindView(R.id.ll_font)
    LinearLayout llFont;
    @BindView(R.id.bt_addtext)
    ImgBottonView btAddtext;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_yes)
    ImageView toolbarYes;
    @BindView(R.id.fl_img)
    FrameLayout flImg;
    @BindView(R.id.sb_addtext)
    SeekBar sbAddtext;
    /**
     * Palette of plain RGB values with no alpha byte, filled by initColors; positions reported by
     * TextColorAdapter index into it.
     */
    private List<Integer> colors = new ArrayList<>();
    /**
     * RGB part of the text color. Until a color is picked it is 0, which with opacity 255 gives
     * opaque black.
     */
    int selectedColor = 0;
    /**
     * Alpha used by getArgbColor. It is taken straight from the seek bar progress and updated only
     * when a drag ends.
     */
    int opacity = 255;
    private OperateView operateView;
    private String imagePath;
    private TextObjectFactory textFactory;
    private String fontName;
    private Bitmap originalBitmap, resultBitmap;
    /**
     * The target of every color, opacity and font change. It stays null until onSelect fires, the
     * edit dialog is confirmed or a text is created; while null, those changes only update the
     * stored values.
     */
    private TextObject selectedText;

    @Override
    public void onColorSelected(int color) {
        // The argument is a position in colors, not a color value, so it must be below the 13
        // entries added by initColors.
        selectedColor = colors.get(color);
        if (selectedText != null) {
            selectedText.setColor(getArgbColor());
            selectedText.commit();
            operateView.invalidate();
        }
    }

    /**
     * Progress is read only in onStopTrackingTouch, so the text is not recolored while the thumb
     * is still moving.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        opacity = seekBar.getProgress();
        if (selectedText != null) {
            selectedText.setColor(getArgbColor());
            selectedText.commit();
            operateView.invalidate();
        }
    }

    /**
     * Keeps only the low 24 bits of selectedColor and uses opacity as alpha. For example, 0xe53333
     * with opacity 128 splits into 229, 51 and 51 and becomes Color.argb(128, 229, 51, 51), which
     * is 0x80e53333.
     */
    public int getArgbColor() {
        int red = (selectedColor & 0xFF0000) >> 16;
        int green = (selectedColor & 0xFF00) >> 8;
        int blue = (selectedColor & 0xFF);
        return Color.argb(opacity, red, green, blue);
    }

    /**
     * Which bottom panel is open; nulls means none is.
     */
    enum EditMode {
        font, color, opacity, addtext, nulls
    }

    ;

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        toolbarTitle.setText(R.string.text);
        toolbarYes.setVisibility(View.VISIBLE);
        btFont.setImg(R.drawable.tabbera_icon_font_default);
        btFont.setText(R.string.font);
        btColor.setImg(R.drawable.tabbar_icon_color_defaule);
        btColor.setText(R.string.color);
        btOpacity.setImg(R.drawable.tabbar_icon_opacity_default);
        btOpacity.setText(R.string.opacity);
        btAddtext.setImg(R.drawable.tabbar_icon_addtext_default);
        btAddtext.setText(R.string.addtext);
        rc_color.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rc_color.setAdapter(new TextColorAdapter(this, this));
        tvFont2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/by3500.ttf"));
        tvFont3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/bygf3500.ttf"));
        // The decoded bitmap feeds the editor, and the same path is the save target, so the source
        // file is overwritten on confirm.
        imagePath = getIntent().getAction();
        // The result must be non-null, because its width and height size the view on the next
        // lines.
        originalBitmap = BitmapFactory.decodeFile(imagePath);
        operateView = new OperateView(this, originalBitmap);
        // Requests the view at the bitmap's pixel size, and createViewBitmap later takes its
        // output size from the view's width and height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(originalBitmap.getWidth(),
                originalBitmap.getHeight());
        operateView.setLayoutParams(layoutParams);
        flImg.addView(operateView);
        operateView.setMultiAdd(true);
        sbAddtext.setOnSeekBarChangeListener(this);
        textFactory = new TextObjectFactory(this);
        // A tap on a text opens the edit dialog for it; a selection only records it as the target
        // for later style changes.
        operateView.setOnListener(new OperateView.MyListener() {
            @Override
            public void onClick(TextObject textObject) {
                showTextDialog(textObject);
            }

            @Override
            public void onSelect(TextObject textObject) {
                selectedText = textObject;
            }
        });
        // The palette is filled after the adapter is attached, but before any color can be chosen.
        initColors();
    }

    private void initColors() {
        colors.add(0xffffff);
        colors.add(0xcccccc);
        colors.add(0x999999);
        colors.add(0x333333);
        colors.add(0xe53333);
        colors.add(0xe56600);
        colors.add(0xff9900);
        colors.add(0xdfc5a4);
        colors.add(0x60d978);
        colors.add(0xa307ba);
        colors.add(0xd10869);
        colors.add(0x00efff);
        colors.add(0x0068ff);
    }

    /**
     * Replaces the wording of an existing text object. The tapped object becomes selectedText only
     * when OK is pressed. Empty input shows a toast and leaves the text as it was.
     */
    private void showTextDialog(final TextObject textObject) {
        final EditText editText = new EditText(this);
        new AlertDialog.Builder(this).setView(editText).
                setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    @SuppressLint("NewApi")
                    public void onClick(DialogInterface dialog, int which) {
                        selectedText = textObject;
                        String inputStr = editText.getText().toString();
                        // TextUtils.isEmpty treats an empty string as missing; input of only
                        // spaces is still accepted.
                        if (TextUtils.isEmpty(inputStr)) {
                            Toast.makeText(getApplicationContext(), getString(R.string.Text_Null),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            selectedText.setText(inputStr);
                            selectedText.commit();
                        }
                    }
                }).show();
    }

    /**
     * Creates a new text object carrying the current color, opacity and font, and adds it to the
     * view.
     */
    private void showAddTextDialog() {
        final EditText editText = new EditText(this);
        new AlertDialog.Builder(this).setView(editText).
                setPositiveButton("ok", new DialogInterface.OnClickListener() {

                    @Override
                    @SuppressLint("NewApi")
                    public void onClick(DialogInterface dialog, int which) {
                        String inputStr = editText.getText().toString();
                        if (TextUtils.isEmpty(inputStr)) {
                            Toast.makeText(getApplicationContext(), getString(R.string.Text_Null),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            // selectedText is overwritten before the null check, so a null result
                            // from the factory also clears the previous selection.
                            selectedText = textFactory.createText(inputStr, operateView, 5, 150, 100);
                            if (selectedText != null) {
                                selectedText.setColor(getArgbColor());
                                // fontName is null until tv_font2 or tv_font3 is chosen, and is
                                // set back to null by tv_font1.
                                selectedText.setFontName(fontName);
                                selectedText.commit();
                                operateView.addItem(selectedText);
                            }
                        }
                    }
                }).show();
    }

    /**
     * All objects are deselected before drawing, so the saved image is the view in its unselected
     * state. Nothing is written and no event is posted if rendering yields null.
     */
    private void saveImage() {
        operateView.deselectAll();
        resultBitmap = createViewBitmap(operateView);
        if (resultBitmap != null) {
            FileUtils.writeImage(resultBitmap, imagePath);
            RxBus.getDefault().post(new ImgEditEvent(imagePath));
        }
    }

    /**
     * Each bitmap is nulled after recycling, so a second call does nothing.
     */
    private void recycleBitmaps() {
        if (resultBitmap != null) {
            resultBitmap.recycle();
            resultBitmap = null;
        }
        if (originalBitmap != null) {
            originalBitmap.recycle();
            originalBitmap = null;
        }
    }

    /**
     * Uses the view's laid-out size. Bitmap.createBitmap throws if the width or height is 0, for
     * example before layout. ARGB_8888 keeps an alpha channel.
     */
    public Bitmap createViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addtext;
    }

    /**
     * Shared by the four selectXMode methods. Each reads it to close the previous panel before
     * setting its own value.
     */
    private EditMode currentMode = EditMode.nulls;

    @OnClick({R.id.tv_font1, R.id.tv_font2, R.id.tv_font3, R.id.bt_font, R.id.bt_color, R.id.bt_opacity,
            R.id.bt_addtext, R.id.toolbar_back, R.id.toolbar_yes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The three font labels work alike: highlight the chosen label, reset the other two,
            // store the font name, and restyle selectedText if there is one.
            case R.id.tv_font1:
                tvFont1.setTextColor(getResources().getColorStateList(R.color.color_dialog_yes_select));
                tvFont2.setTextColor(getResources().getColorStateList(R.color.text_imgbotton));
                tvFont3.setTextColor(getResources().getColorStateList(R.color.text_imgbotton));
                fontName = null;
                if (selectedText != null) {
                    selectedText.setFontName(fontName);
                    selectedText.commit();
                    operateView.invalidate();
                }
                break;
            case R.id.tv_font2:
                tvFont2.setTextColor(getResources().getColorStateList(R.color.color_dialog_yes_select));
                tvFont1.setTextColor(getResources().getColorStateList(R.color.text_imgbotton));
                tvFont3.setTextColor(getResources().getColorStateList(R.color.text_imgbotton));
                fontName = "by3500";
                if (selectedText != null) {
                    selectedText.setFontName(fontName);
                    selectedText.commit();
                    operateView.invalidate();
                }
                break;
            case R.id.tv_font3:
                tvFont3.setTextColor(getResources().getColorStateList(R.color.color_dialog_yes_select));
                tvFont2.setTextColor(getResources().getColorStateList(R.color.text_imgbotton));
                tvFont1.setTextColor(getResources().getColorStateList(R.color.text_imgbotton));
                fontName = "bygf3500";
                if (selectedText != null) {
                    selectedText.setFontName(fontName);
                    selectedText.commit();
                    operateView.invalidate();
                }
                break;
            case R.id.bt_font:
                MobclickAgent.onEvent(getApplicationContext(), "10067");
                // Pressing the button of the open panel closes it and returns to nulls; otherwise
                // its panel opens and the previous one closes.
                if (currentMode == EditMode.font) {
                    selectFontMode(true);
                    currentMode = EditMode.nulls;
                } else {
                    selectFontMode(false);
                }
                break;
            case R.id.bt_color:
                MobclickAgent.onEvent(getApplicationContext(), "10068");
                if (currentMode == EditMode.color) {
                    selectColorMode(true);
                    currentMode = EditMode.nulls;
                } else {
                    selectColorMode(false);
                }

                break;
            case R.id.bt_opacity:
                MobclickAgent.onEvent(getApplicationContext(), "10069");
                if (currentMode == EditMode.opacity) {
                    selectOpacityMode(true);
                    currentMode = EditMode.nulls;
                } else {
                    selectOpacityMode(false);
                }
                break;
            case R.id.bt_addtext:
                MobclickAgent.onEvent(getApplicationContext(), "10070");
                // Add text is not a toggle: each press opens the dialog and sets addtext mode,
                // which has no panel.
                showAddTextDialog();
                selectAddTextMode(false);
                break;
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.toolbar_yes:
                MobclickAgent.onEvent(getApplicationContext(), "10071");
                // Saving runs before leaving, so the file is written and the event posted while
                // the view still exists.
                saveImage();
                onBackPressed();
                break;
        }
    }

    // true resets the button and hides its panel; false highlights it, shows its panel
    // and resets whichever other mode was active
    private void selectOpacityMode(boolean selected) {
        if (selected) {
            btOpacity.setImg(R.drawable.tabbar_icon_opacity_default);
            btOpacity.setTextColor(getResources().getColorStateList(R.color.text_imgbotton));
            flAddtext.setVisibility(View.GONE);
        } else {
            btOpacity.setImg(R.drawable.tabbar_icon_opacity_foused);
            btOpacity.setTextColor(getResources().getColorStateList(R.color.color_dialog_yes_select));
            flAddtext.setVisibility(View.VISIBLE);
            // Closes the previously open panel. There is no case for opacity itself or for nulls,
            // because nothing else needs closing then.
            switch (currentMode) {
                case color:
                    selectColorMode(true);
                    break;
                case addtext:
                    selectAddTextMode(true);
                    break;
                case font:
                    selectFontMode(true);
                    break;
            }
            // Set after the switch, because the switch must still read the previous mode.
            currentMode = EditMode.opacity;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both bitmaps are freed after the framework teardown, so they are not used after the
        // activity is gone.
        recycleBitmaps();
    }

    /**
     * Same pattern as selectOpacityMode, applied to the color list rc_color.
     */
    private void selectColorMode(boolean selected) {
        if (selected) {
            btColor.setImg(R.drawable.tabbar_icon_color_defaule);
            btColor.setTextColor(getResources().getColorStateList(R.color.text_imgbotton));
            rc_color.setVisibility(View.GONE);
        } else {
            btColor.setImg(R.drawable.tabbar_icon_color_foused);
            btColor.setTextColor(getResources().getColorStateList(R.color.color_dialog_yes_select));
            rc_color.setVisibility(View.VISIBLE);
            switch (currentMode) {
                case opacity:
                    selectOpacityMode(true);
                    break;
                case addtext:
                    selectAddTextMode(true);
                    break;
                case font:
                    selectFontMode(true);
                    break;
            }
            currentMode = EditMode.color;
        }
    }

    /**
     * Same pattern as selectOpacityMode, applied to the font panel llFont.
     */
    private void selectFontMode(boolean selected) {
        if (selected) {
            btFont.setImg(R.drawable.tabbera_icon_font_default);
            btFont.setTextColor(getResources().getColorStateList(R.color.text_imgbotton));
            llFont.setVisibility(View.GONE);
        } else {
            btFont.setImg(R.drawable.tabbera_icon_font_foused);
            btFont.setTextColor(getResources().getColorStateList(R.color.color_dialog_yes_select));
            llFont.setVisibility(View.VISIBLE);
            switch (currentMode) {
                case color:
                    selectColorMode(true);
                    break;
                case addtext:
                    selectAddTextMode(true);
                    break;
                case opacity:
                    selectOpacityMode(true);
                    break;
            }
            currentMode = EditMode.font;
        }
    }

    /**
     * Only the button's look changes, because add-text mode has no panel to show or hide.
     */
    private void selectAddTextMode(boolean selected) {
        if (selected) {
            btAddtext.setImg(R.drawable.tabbar_icon_addtext_default);
            btAddtext.setTextColor(getResources().getColorStateList(R.color.text_imgbotton));
        } else {
            btAddtext.setImg(R.drawable.tabbar_icon_addtext_foused);
            btAddtext.setTextColor(getResources().getColorStateList(R.color.color_dialog_yes_select));
            switch (currentMode) {
                case color:
                    selectColorMode(true);
                    break;
                case font:
                    selectFontMode(true);
                    break;
                case opacity:
                    selectOpacityMode(true);
                    break;
            }
            currentMode = EditMode.addtext;
        }
    }
}
