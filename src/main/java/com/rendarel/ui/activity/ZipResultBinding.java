/*
 * Connects a ZipResultActivity to its layout: thirteen views are stored in the target's fields.
 * Six of them get click listeners that all pass the clicked view to the target's onViewClicked:
 * the back icon, the two select rows, the two CheckBoxes and the delete TextView. unbind nulls the
 * fields, detaches each listener through its saved view and clears target, so it succeeds only
 * once per binding.
 */
package com.rendarel.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.rendarel.R;

public class ZipResultBinding<T extends ZipResultActivity> implements Unbinder {
  /**
   * Non-null until unbind finishes; a null here marks the binding as cleared.
   */
  protected T target;

  /**
   * Saved copies of the six clickable views. unbind needs them because it nulls the target's
   * fields before it removes the listeners.
   */
  private View viewToolbarBack;

  private View viewSelectBefore;

  private View viewOldMedia;

  private View viewSelectAfter;

  private View viewNewMedia;

  private View viewDeleteMedia;

  public ZipResultBinding(final T target, Finder finder, Object source) {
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
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_select_before, "field 'rlSelectBefore' and method 'onViewClicked'");
    target.rlSelectBefore = finder.castView(view, R.id.rl_select_before, "field 'rlSelectBefore'", RelativeLayout.class);
    viewSelectBefore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The CheckBox gets an ordinary click listener, so onViewClicked receives the box itself. No
    // checked-change listener is attached by this binding.
    view = finder.findRequiredView(source, R.id.cb_old_media, "field 'cbOldMedia' and method 'onViewClicked'");
    target.cbOldMedia = finder.castView(view, R.id.cb_old_media, "field 'cbOldMedia'", CheckBox.class);
    viewOldMedia = view;
    // CheckBox toggles its checked state before it calls the click listener. A tap that the
    // debouncing wrapper drops still flips the box, so fast toggling can change the state more
    // often than onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvOldMedia = finder.findRequiredViewAsType(source, R.id.rv_old_media, "field 'rvOldMedia'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.rl_select_after, "field 'rlSelectAfter' and method 'onViewClicked'");
    target.rlSelectAfter = finder.castView(view, R.id.rl_select_after, "field 'rlSelectAfter'", RelativeLayout.class);
    viewSelectAfter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_new_media, "field 'cbNewMedia' and method 'onViewClicked'");
    target.cbNewMedia = finder.castView(view, R.id.cb_new_media, "field 'cbNewMedia'", CheckBox.class);
    viewNewMedia = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvNewMedia = finder.findRequiredViewAsType(source, R.id.rv_new_media, "field 'rvNewMedia'", RecyclerView.class);
    // btDeleteMedia is bound as a TextView; castView throws if the view at that id is not a
    // TextView or a subclass of it.
    view = finder.findRequiredView(source, R.id.bt_delete_media, "field 'btDeleteMedia' and method 'onViewClicked'");
    target.btDeleteMedia = finder.castView(view, R.id.bt_delete_media, "field 'btDeleteMedia'", TextView.class);
    viewDeleteMedia = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCheckAllOriginal = finder.findRequiredViewAsType(source, R.id.tv_check_all_original, "field 'tvCheckAllOriginal'", TextView.class);
    target.tvCheckAllAfter = finder.findRequiredViewAsType(source, R.id.tv_check_all_after, "field 'tvCheckAllAfter'", TextView.class);
    target.ivZipResultOriginal = finder.findRequiredViewAsType(source, R.id.iv_zip_result_original, "field 'ivZipResultOriginal'", ImageView.class);
    target.ivZipResultAfter = finder.findRequiredViewAsType(source, R.id.iv_zip_result_after, "field 'ivZipResultAfter'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind reaches this check with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.rlSelectBefore = null;
    target.cbOldMedia = null;
    target.rvOldMedia = null;
    target.rlSelectAfter = null;
    target.cbNewMedia = null;
    target.rvNewMedia = null;
    target.btDeleteMedia = null;
    target.tvCheckAllOriginal = null;
    target.tvCheckAllAfter = null;
    target.ivZipResultOriginal = null;
    target.ivZipResultAfter = null;

    // Clearing each listener drops the view's reference to its anonymous listener, each of which
    // captured target.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewSelectBefore.setOnClickListener(null);
    viewSelectBefore = null;
    viewOldMedia.setOnClickListener(null);
    viewOldMedia = null;
    viewSelectAfter.setOnClickListener(null);
    viewSelectAfter = null;
    viewNewMedia.setOnClickListener(null);
    viewNewMedia = null;
    viewDeleteMedia.setOnClickListener(null);
    viewDeleteMedia = null;

    this.target = null;
  }
}
