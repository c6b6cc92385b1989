/*
 * Previews compressing one photo. The source path arrives as the launching intent's action; the
 * original goes into pv1 and the ZipUtils.zipPhoto output at the chosen quality into pv2, each
 * with its file size. The quality starts at 80 and the photo is recompressed whenever the seek bar
 * is released. OK posts a QualityEvent with that quality on RxBus and finishes; back goes through
 * closeActivity.
 */
package com.rendarel.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.rendarel.R;
import com.rendarel.base.BaseActivity;
import com.rendarel.model.bean.FileDeleteBean;
import com.rendarel.model.event.QualityEvent;
import com.rendarel.util.FileUtils;
import com.rendarel.util.RxBus;
import com.rendarel.util.ZipUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.io.File;

public class EditZipActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_ok)
    TextView toolbarOk;
    @BindView(R.id.pv1)
    PhotoView pv1;
    @BindView(R.id.pv2)
    PhotoView pv2;
    private RequestOptions requestOptions;
    private String sourcePath;
    /**
     * Compression quality on a 0 to 100 scale, the seek bar's range; 80 matches the first
     * compressPhoto call and the initial progress.
     */
    private int quality = 80;
    @BindView(R.id.tv_old_size)
    TextView tvOldSize;
    @BindView(R.id.tv_new_size)
    TextView tvNewSize;
    @BindView(R.id.seekBar)
    SeekBar seekBar;


    @Override
    protected void initData() {
        // The path rides in the intent action rather than an extra, so the launching code must set
        // it there.
        sourcePath = getIntent().getAction();
        Glide.with(this).load(new File(sourcePath)).into(pv1);
        compressPhoto(80);
        tvOldSize.setText(FileUtils.fileSize(new File(sourcePath).length()));
        toolbarTitle.setText(R.string.PREVIEW_EDIT);
        toolbarOk.setText(R.string.go);
        toolbarOk.setVisibility(View.VISIBLE);
        seekBar.setMax(100);
        seekBar.setProgress(80);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            // Compresses only when the finger lifts, so one drag triggers a single run instead of
            // one per progress step.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                MobclickAgent.onEvent(getApplicationContext(), "10021");
                quality = seekBar.getProgress();
                compressPhoto(quality);
            }
        });

    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_zip;
    }

    public void compressPhoto(int quality){
        // Each emitted item is cast to FileDeleteBean, whose path names the compressed file shown
        // in pv2 with its size; errors go to the second consumer.
        ZipUtils.zipPhoto(sourcePath,quality).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                handleZipped((FileDeleteBean)o);
            }
            public void handleZipped(FileDeleteBean fileDeleteBean) throws Exception {
                if (requestOptions==null){
                    // Both Glide caches are bypassed so pv2 is read from disk every time, which
                    // matters if a later run writes the compressed file to the same path.
                    requestOptions=new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
                }
                Glide.with(EditZipActivity.this)
                        .load(new File(fileDeleteBean.getPath()))
                        .apply(requestOptions).into(pv2);
                tvNewSize.setText(FileUtils.fileSize(new File(fileDeleteBean.getPath()).length()));

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // An unreadable picture leaves pv2 empty and says why.
                Toast.makeText(EditZipActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                MobclickAgent.onEvent(this, "10019");
                closeActivity();
                break;
            case R.id.toolbar_ok:
                MobclickAgent.onEvent(this, "10020");
                // The seek bar is the only source of quality and keeps it within 0 to 100, so the
                // event is posted; the screen closes either way.
                if (quality>=0&&quality<=100){
                    RxBus.getDefault().post(new QualityEvent(quality));
                }
                finish();
                break;
        }
    }


}
