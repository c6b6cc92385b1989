/*
 * A results screen for photo compression. setCompressionInfo stores the item count, the size
 * before, the size after and an image path. initViews later writes them to the views, so the info
 * must be set before the view is built. The button logs an analytics event and asks the hosting
 * MediaZipActivity to open its editor.
 */
package com.rendarel.ui.fragment;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendarel.R;
import com.rendarel.base.BaseFragment;
import com.rendarel.ui.activity.MediaZipActivity;
import com.rendarel.util.FileUtils;
import com.rendarel.util.GlideUtils;
import com.umeng.analytics.MobclickAgent;

public class PhotoCompressionFragment extends BaseFragment {

    @BindView(R.id.tv_list_size)
    TextView tvListSize;
    @BindView(R.id.tv_old_size)
    TextView tvOldSize;
    @BindView(R.id.tv_zip_size)
    TextView tvZipSize;
    @BindView(R.id.iv)
    ImageView iv;

    private int listSize;
    private long oldSize;
    private long zipSize;
    private String path;

    /**
     * The count is built by string concatenation rather than from a resource, which the lint rule
     * would otherwise flag.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews() {
        // The count is shown with a trailing space. For example, 5 becomes "5 ".
        tvListSize.setText(listSize + " ");
        tvOldSize.setText(FileUtils.fileSize(oldSize));
        tvZipSize.setText(FileUtils.fileSize(zipSize));
        GlideUtils.intoView(context, path, iv);
    }

    /**
     * Only stores the values. Calling it after initViews has run does not update the views.
     */
    public void setCompressionInfo(int listSize, long oldSize, long zipSize, String path) {
        this.listSize = listSize;
        this.oldSize = oldSize;
        this.zipSize = zipSize;
        this.path = path;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_compression_photo;
    }

    /**
     * The host must be a MediaZipActivity, or the cast throws.
     */
    @OnClick(R.id.btn_photo_compressed)
    public void onViewClicked() {
        MobclickAgent.onEvent(getContext(),"10017");
        ((MediaZipActivity) getActivity()).openEditor();
    }
}
