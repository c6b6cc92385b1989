/*
 * Lets the user crop the image at the path passed as the starting intent's action, and writes the
 * result back to that same path. initData loads the bitmap into the crop view and fills a
 * horizontal strip with ratio choices. onItemClick turns a chosen position into a fixed or free
 * aspect ratio on the view. The confirm button saves the cropped bitmap, posts an ImgEditEvent
 * carrying the path and closes; back closes without writing.
 */
package com.rendarel.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendarel.R;
import com.rendarel.adapter.CropAdapter;
import com.rendarel.base.BaseActivity;
import com.rendarel.component.imgedit.crop.CropImageView;
import com.rendarel.model.bean.ImageCropBean;
import com.rendarel.model.event.ImgEditEvent;
import com.rendarel.util.FileUtils;
import com.rendarel.util.RxBus;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片裁剪页面
 */

public class ImageCropActivity extends BaseActivity implements CropAdapter.CropItemClickListener {


    /**
     * Ratio choices shown in the strip; their order is the contract with onItemClick, where
     * position 0 is free and positions 1 to 7 are the fixed ratios in this same order.
     */
    private List<ImageCropBean> cropRatios = new ArrayList<>();
    /**
     * Path read from the intent action; it is both the source decoded in initData and the file
     * overwritten on confirm.
     */
    private String imagePath;


    @Override
    protected void initData() {
        imagePath = getIntent().getAction();
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        cropmageView.setImageBitmap(bitmap);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcImgCrop.setLayoutManager(layoutManager);
        rcImgCrop.setHasFixedSize(true);
        initRatioList();
        // initRatioList runs before the adapter is created, so the strip starts with all eight
        // entries.
        rcImgCrop.setAdapter(new CropAdapter(this, cropRatios));
        cropmageView.setGuidelines(CropImageView.GUIDELINES_ON_TOUCH);
        // The view starts in free mode, matching position 0 of the list.
        cropmageView.setFixedAspectRatio(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_imagecrop;
    }

    /**
     * Each entry pairs a label with its default and focused drawables.
     */
    private void initRatioList() {
        cropRatios.add(new ImageCropBean("Free ratio", R.drawable.ecit_proportion_free_default, R.drawable.ecit_proportion_free_foused));
        cropRatios.add(new ImageCropBean("1:1", R.drawable.default_11, R.drawable.foused_11));
        cropRatios.add(new ImageCropBean("2:3", R.drawable.default_22, R.drawable.foused_23));
        cropRatios.add(new ImageCropBean("3:2", R.drawable.default_32, R.drawable.foused_32));
        cropRatios.add(new ImageCropBean("3:4", R.drawable.default_34, R.drawable.foused_34));
        cropRatios.add(new ImageCropBean("4:3", R.drawable.default_43, R.drawable.foused_43));
        cropRatios.add(new ImageCropBean("9:16", R.drawable.default_916, R.drawable.foused_916));
        cropRatios.add(new ImageCropBean("16:9", R.drawable.default_169, R.drawable.foused_169));
    }

    @BindView(R.id.rc_img_crop)
    RecyclerView rcImgCrop;
    @BindView(R.id.cropmageView)
    CropImageView cropmageView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_yes)
    ImageView toolbarIcon;

    @Override
    protected void initViews() {
        toolbarTitle.setText(R.string.Crop);
        toolbarIcon.setVisibility(View.VISIBLE);
    }



    @OnClick({R.id.toolbar_back, R.id.toolbar_yes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                MobclickAgent.onEvent(getApplicationContext(), "10058");
                closeActivity();
                break;
            case R.id.toolbar_yes:
                MobclickAgent.onEvent(getApplicationContext(), "10059");
                //保存裁剪结果
                FileUtils.writeImage(cropmageView.getCroppedImage(), imagePath);
                RxBus.getDefault().post(new ImgEditEvent(imagePath));
                closeActivity();
                break;

        }
    }


    @Override
    public void onItemClick(View view, int position) {
        // Each pair is the label's ratio scaled by ten; for example, position 6 passes 90 and 160,
        // which reduces to the list's 9:16. Positions outside 0 to 7 leave the view as it was.
        switch (position) {
            case 0://自由
                cropmageView.setFixedAspectRatio(false);
                break;
            case 1:
                cropmageView.setFixedAspectRatio(true);
                cropmageView.setAspectRatio(10, 10);
                break;
            case 2:
                cropmageView.setFixedAspectRatio(true);
                cropmageView.setAspectRatio(20, 30);
                break;
            case 3:
                cropmageView.setFixedAspectRatio(true);
                cropmageView.setAspectRatio(30, 20);
                break;
            case 4:
                cropmageView.setFixedAspectRatio(true);
                cropmageView.setAspectRatio(30, 40);
                break;
            case 5:
                cropmageView.setFixedAspectRatio(true);
                cropmageView.setAspectRatio(40, 30);
                break;
            case 6:
                cropmageView.setFixedAspectRatio(true);
                cropmageView.setAspectRatio(90, 160);
                break;
            case 7:
                cropmageView.setFixedAspectRatio(true);
                cropmageView.setAspectRatio(160, 90);
                break;
        }
    }


}
