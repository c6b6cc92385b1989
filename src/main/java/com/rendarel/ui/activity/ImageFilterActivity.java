/*
 * Previews filters on the image whose path arrives as the intent action and, on confirm, writes
 * the filtered bitmap back over that file. initData decodes the original once and shows it in two
 * stacked views, the filtered preview and a compare view. onItemClick renders the chosen filter
 * with GPUImage into the preview, and holding the compare button swaps which view is visible. Both
 * exits release the bitmaps through recycleBitmaps before closing; confirm also posts an
 * ImgEditEvent with the path.
 */
package com.rendarel.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendarel.R;
import com.rendarel.adapter.FilterAdapter;
import com.rendarel.base.BaseActivity;
import com.rendarel.model.bean.ImageFilterItem;
import com.rendarel.model.event.ImgEditEvent;
import com.rendarel.util.FileUtils;
import com.rendarel.util.RxBus;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * 图片滤镜页面
 */

public class ImageFilterActivity extends BaseActivity implements View.OnTouchListener, FilterAdapter.FilterItemClickListener {


    /**
     * Decoded once and never altered; every filter is applied to it.
     */
    private Bitmap originalBitmap;
    private GPUImage gpuImage;
    private FilterAdapter filterAdapter;
    private List<ImageFilterItem> filterItems;
    private String imagePath;
    /**
     * Result of the latest filter click; it stays null until an item is picked.
     */
    private Bitmap filteredBitmap;

    @Override
    protected void initData() {

        imagePath = getIntent().getAction();
        originalBitmap = BitmapFactory.decodeFile(imagePath);
        jmvFilter.setImageBitmap(originalBitmap);
        // The compare view keeps the unfiltered bitmap for the press-and-hold comparison in
        // onTouch.
        jmvFilterOld.setImageBitmap(originalBitmap);
        rcFilter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rcFilter.setHasFixedSize(true);
        filterItems = FileUtils.getFilterLists();
        filterAdapter = new FilterAdapter(this, filterItems);
        gpuImage = new GPUImage(this);
        rcFilter.setAdapter(filterAdapter);
        filterAdapter.setOnItemClickListener(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_filter;
    }

    @BindView(R.id.jmv_filter)
    ImageView jmvFilter;
    @BindView(R.id.rc_filter)
    RecyclerView rcFilter;
    @BindView(R.id.jmv_filter_old)
    ImageView jmvFilterOld;

    @BindView(R.id.iv_bt)
    ImageView ivBt;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_yes)
    ImageView toolbarIcon;

    @Override
    protected void initViews() {
        super.initViews();
        toolbarIcon.setVisibility(View.VISIBLE);
        toolbarTitle.setText(R.string.Filter);
        // The compare button reports raw presses to onTouch rather than clicks.
        ivBt.setOnTouchListener(this);
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_yes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                MobclickAgent.onEvent(getApplicationContext(), "10060");
                recycleBitmaps();
                closeActivity();
                break;
            case R.id.toolbar_yes:
                MobclickAgent.onEvent(getApplicationContext(), "10061");
                //保存滤镜结果
                FileUtils.writeImage(filteredBitmap, imagePath);
                recycleBitmaps();
                RxBus.getDefault().post(new ImgEditEvent(imagePath));
                closeActivity();
                break;
        }
    }

    private void recycleBitmaps() {
        // The views let go of the bitmaps first, so no frame draws a recycled one.
        jmvFilter.setImageBitmap(null);
        jmvFilterOld.setImageBitmap(null);
        // filteredBitmap is null when no filter was picked and originalBitmap is null when
        // decoding failed, hence the checks.
        if (filteredBitmap != null) {
            filteredBitmap.recycle();
        }
        if (originalBitmap != null) {
            originalBitmap.recycle();
        }

    }

    @Override
    public void onItemClick(View view, int position) {
        gpuImage.setFilter(filterItems.get(position).getFilter());
        // Starting from originalBitmap each time means a second filter replaces the first instead
        // of stacking on it.
        filteredBitmap = gpuImage.getBitmapWithFilterApplied(originalBitmap);
        jmvFilter.setImageBitmap(filteredBitmap);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ivBt.setBackgroundResource(R.drawable.edit_icon_compare_foused);
                jmvFilterOld.setVisibility(View.VISIBLE);
                jmvFilter.setVisibility(View.INVISIBLE);
                break;
            case MotionEvent.ACTION_UP:
                ivBt.setBackgroundResource(R.drawable.edit_icon_compare_default);
                jmvFilterOld.setVisibility(View.INVISIBLE);
                jmvFilter.setVisibility(View.VISIBLE);
                break;
        }
        // Consuming ACTION_DOWN is what makes the view send the later ACTION_UP here; other
        // actions change nothing.
        return true;
    }
}
