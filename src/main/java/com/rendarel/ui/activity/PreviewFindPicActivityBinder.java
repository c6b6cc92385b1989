/*
 * Binds PreviewFindPicActivity's back arrow, zoomable preview image, title and a button. Taps on
 * the back arrow and the button go to onViewClicked(View). The two clickable views are also kept
 * in private fields, so unbind can remove their listeners after the activity's fields are nulled.
 * Construction fails on a missing or mistyped view, and unbind throws if run twice.
 */
package com.rendarel.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.github.chrisbanes.photoview.PhotoView;
import com.rendarel.R;

public class PreviewFindPicActivityBinder<T extends PreviewFindPicActivity> implements Unbinder {
  protected T target;

  private View viewToolbarBack;

  private View viewBtnClick;

  public PreviewFindPicActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onViewClicked'");
    target.toolbarBack = finder.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_preview_pic must be a PhotoView from the PhotoView library, or the cast fails.
    target.ivPreviewPic = finder.findRequiredViewAsType(source, R.id.iv_preview_pic, "field 'ivPreviewPic'", PhotoView.class);
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_click, "field 'btn_click' and method 'onViewClicked'");
    target.btn_click = finder.castView(view, R.id.btn_click, "field 'btn_click'", Button.class);
    viewBtnClick = view;
    // This button uses the same handler as the back arrow, and the activity tells them apart by v.
    // A tap that arrives before debouncing re-enables clicks is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarBack = null;
    target.ivPreviewPic = null;
    target.toolbarTitle = null;
    target.btn_click = null;

    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewBtnClick.setOnClickListener(null);
    viewBtnClick = null;

    this.target = null;
  }
}
