/*
 * Builds a photo collage from the pictures held in SelectionConfig. initData looks up the
 * templates for the photo count, fills the bottom thumbnail strip through loadDrawables, and
 * subscribes to ZipUtils.zipJigsawPhotos, posting a ProgressEvent to the progress dialog for each
 * emitted item. Only when that stream completes does applyTemplate give the collected paths and
 * the first template to JigsawModelLayout and size it as a square centred in its parent. Picking a
 * thumbnail swaps the template and resizes again. The OK button renders the layout to an image and
 * opens EditcompleteActivity with its path, and onDestroy cancels the zip stream.
 */
package com.rendarel.ui.activity;

import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.facebook.stetho.common.LogUtil;
import com.rendarel.R;
import com.rendarel.adapter.BottomSelectAdapter;
import com.rendarel.base.BaseActivity;
import com.rendarel.component.config.SelectionConfig;
import com.rendarel.component.jigsaw.TemplateEntity;
import com.rendarel.component.jigsaw.TemplateLoader;
import com.rendarel.component.jigsaw.TemplateTypeMapper;
import com.rendarel.model.bean.FileDeleteBean;
import com.rendarel.model.bean.LocalMedia;
import com.rendarel.model.event.ProgressEvent;
import com.rendarel.model.listener.OnConfirmListener;
import com.rendarel.util.DebugUtil;
import com.rendarel.util.DialogUtil;
import com.rendarel.util.FileUtils;
import com.rendarel.util.RxBus;
import com.rendarel.util.RxUtil;
import com.rendarel.util.ViewUtils;
import com.rendarel.util.ZipUtils;
import com.rendarel.widget.JigsawModelLayout;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class JigsawModelActivity extends BaseActivity implements View.OnClickListener, BottomSelectAdapter.OnBottomSelectListener {
    @BindView(R.id.jml_view)
    JigsawModelLayout mJigsawView;

    @BindView(R.id.rv_select)
    RecyclerView mBottomRvSelect;

    @BindView(R.id.iv_item_random)
    ImageView mBottomIvRandom;

    @BindView(R.id.toolbar_back)
    ImageView mToolbarBack;

    @BindView(R.id.rl_jigsaw)
    RelativeLayout mJigsawViewParent;

    @BindView(R.id.toolbar_ok)
    TextView toolbarOk;

    //选中背景
    private ArrayList<StateListDrawable> drawables = new ArrayList<>();
    /**
     * Built in loadDrawables around the shared drawables list; its positions are the template
     * indexes that onSelect receives.
     */
    private BottomSelectAdapter adapter;
    private TemplateEntity currentTemplate;
    /**
     * Gets one path for each item the zip stream emits, in emission order, and is handed to the
     * jigsaw view only once that stream completes.
     */
    private List<String> imagePaths = new ArrayList<>();//拼图文件的路径
    /**
     * Running total of emitted items, so each ProgressEvent carries the count for a dialog whose
     * total is paths.size(); reset to zero on completion.
     */
    private int zippedCount;
    /**
     * Parent size captured in applyTemplate; it stays zero if the parent has not been measured
     * yet, and then resizeJigsawView does nothing.
     */
    private int jigsawWidth;
    private int jigsawHeight;
    /**
     * Templates for the current photo count; must be set before loadDrawables, whose drawable loop
     * runs templates.size() times.
     */
    private List<TemplateEntity> templates;

    /**
     * Kept so onDestroy can cancel the zip stream and stop its callbacks from touching views after
     * the activity is gone.
     */
    private Disposable zipDisposable;


    @Override
    protected void initViews() {
        super.initViews();
        toolbarOk.setVisibility(View.VISIBLE);
        toolbarOk.setOnClickListener(this);
        mToolbarBack.setOnClickListener(this);
        mBottomIvRandom.setOnClickListener(this);
        // Chinese locales get a separate background selector for the random button; other locales
        // keep the one from the layout.
        if(Locale.getDefault().getLanguage().equalsIgnoreCase("zh")){
            mBottomIvRandom.setBackgroundResource(R.drawable.selector_jigsaw_random_zh);
        }
    }

    @Override
    public void closeActivity() {
        // Finishes without confirmation; it is also the progress dialog's listener, which closes
        // the activity whatever value it is given.
        finish();
    }

    @Override
    protected void initData() {
        // The photo count from the shared selection picks both the template set and the thumbnail
        // resource names.
        List<LocalMedia> medias = SelectionConfig.getInstance().selectedList;
        templates = TemplateLoader.getInstance(this).getTemplates(TemplateTypeMapper.toTemplateType(medias.size()));
        loadDrawables(medias.size());

        ArrayList<String> paths = new ArrayList<>();
        for (LocalMedia media : medias) {
            paths.add(media.getPath());
        }

        // The dialog's total is paths.size(), the value zippedCount reaches once every photo has
        // been emitted; dismissing the dialog closes this screen.
        DialogUtil.showProgressDialog(this, null, new OnConfirmListener() {
            @Override
            public void onConfirm(boolean confirm) {
                closeActivity();
            }
        }, paths.size(), DialogUtil.Style.blue);
        // Each emitted FileDeleteBean bumps the counter, posts progress on RxBus and records its
        // path; the completion action then lays out the result.
        zipDisposable = ZipUtils.zipJigsawPhotos(paths)
                .compose(RxUtil.<FileDeleteBean>rxObservableSchedulerHelper())
                .subscribe(new Consumer<FileDeleteBean>() {
                    @Override
                    public void accept(@NonNull FileDeleteBean fileDeleteBean) throws Exception {
                        zippedCount++;
                        RxBus.getDefault().post(ProgressEvent.build(zippedCount));
                        imagePaths.add(fileDeleteBean.getPath());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Errors are only logged; RxJava skips the completion action after
                        // onError, so applyTemplate runs only when the stream completes.
                        LogUtil.e(throwable.toString());
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Posts an argument-less ProgressEvent and clears the counter before
                        // applying the template.
                        RxBus.getDefault().post(ProgressEvent.build());
                        zippedCount = 0;
                        applyTemplate();
                    }
                });
    }

    /**
     * Sets up the horizontal thumbnail strip and builds one normal/pressed selector per template,
     * then hands them to the adapter with the first one selected.
     */
    private void loadDrawables(final int itemSize) {
        mBottomRvSelect.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mBottomRvSelect.setHasFixedSize(true);
        adapter = new BottomSelectAdapter(this, drawables);
        mBottomRvSelect.setAdapter(adapter);
        adapter.setOnSelectListener(this);
        Observable.create(new ObservableOnSubscribe<List<StateListDrawable>>() {
            @Override
            public void subscribe(ObservableEmitter<List<StateListDrawable>> observableEmitter) throws Exception {
                // Cleared first so a repeated call never appends a second set to the list the
                // adapter already holds.
                drawables.clear();
                for (int i = 1; i <= templates.size(); i++) {
                    // Resource names join the prefix, the photo count and the 1-based template
                    // number: with itemSize 3 and i 2 the names are "jigsaw32_nomal" and
                    // "jigsaw32_press".
                    StateListDrawable listDrawable = ViewUtils.createDrawableSelector(
                            ViewUtils.getDrawableByName("jigsaw" + itemSize + i + "_nomal"),
                            ViewUtils.getDrawableByName("jigsaw" + itemSize + i + "_press"));
                    drawables.add(listDrawable);
                }
                observableEmitter.onNext(drawables);
                observableEmitter.onComplete();
            }
        }).compose(RxUtil.<List<StateListDrawable>>rxObservableSchedulerHelper())
                .subscribe(new Consumer<List<StateListDrawable>>() {
                    @Override
                    public void accept(@NonNull List<StateListDrawable> drawables) throws Exception {
                        adapter.setDrawables(drawables);
                        // Selecting position 0 matches applyTemplate, which also starts from the
                        // first template.
                        adapter.setSelectedPosition(0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        DebugUtil.e(throwable.getMessage());
                    }
                });
    }

    private void applyTemplate() {
        // Always starts with the first template; later choices arrive through onSelect.
        currentTemplate = templates.get(0);
        mJigsawView.setLocalMediaList(imagePaths);
        mJigsawView.setTemplateEntity(currentTemplate);

        // Read when the stream completes; if the parent has not been laid out yet both values are
        // zero and the resize is skipped.
        jigsawWidth = mJigsawViewParent.getWidth();
        jigsawHeight = mJigsawViewParent.getHeight();
        resizeJigsawView();
    }

    private void resizeJigsawView() {
        // Avoids dividing by a zero height and building zero-sized layout params before the parent
        // has been measured.
        if (jigsawWidth == 0 || jigsawHeight == 0) {
            return;
        }
        // A ratio of 1 makes the view the largest square that fits inside the parent.
        float ratio = 1.0f;
        float parentRatio = (float) jigsawWidth / jigsawHeight;

        RelativeLayout.LayoutParams layoutParams;

        int width;
        int height;
        // Example: a 1080x1500 parent gives parentRatio 0.72, so the view is 1080x1080; a
        // 1500x1000 parent gives 1.5, so the else branch makes it 1000x1000.
        if (ratio > parentRatio) {
            width = jigsawWidth;
            height = (int) (width / ratio);
        } else {
            height = jigsawHeight;
            width = (int) (height * ratio);
        }

        layoutParams = new RelativeLayout.LayoutParams(width, height);
        // Centres the square in the parent.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mJigsawView.setLayoutParams(layoutParams);
        // reDraw receives the same width and height that were just set on the layout params.
        mJigsawView.reDraw(width, height);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_jigsaw;
    }

    @Override
    public void onSelect(View parent, int position) {
        // The position indexes templates directly because the adapter holds exactly one drawable
        // per template, built in the same order.
        mJigsawView.setTemplateEntity(templates.get(position));
        resizeJigsawView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_item_random:
                adapter.selectRandom();
                break;
            case R.id.toolbar_back:
                MobclickAgent.onEvent(getApplicationContext(), "10079");
                closeActivity();
                break;
            case R.id.toolbar_ok:
                MobclickAgent.onEvent(getApplicationContext(), "10080");
                try {
                    // Renders the jigsaw view to an image file and returns its path; an empty path
                    // means nothing was saved, and a short failure toast is shown.
                    String url = FileUtils.createImageFromImageView(mJigsawView);
                    if (TextUtils.isEmpty(url)) {
                        Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(this, EditcompleteActivity.class);
                        // The saved path travels to EditcompleteActivity as the intent action, not
                        // as an extra.
                        intent.setAction(url);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    // Any exception from rendering or from starting the next screen is reported by
                    // its message instead of propagating.
                    Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops pending onNext or completion callbacks from
        // running against a destroyed activity.
        if (zipDisposable != null && !zipDisposable.isDisposed()) {
            zipDisposable.dispose();
        }
        super.onDestroy();
    }
}
