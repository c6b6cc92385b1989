/*
 * Connects a CleanActivity to its layout. The constructor finds seventeen views by id and stores
 * them in the target's fields, and it attaches click listeners to six views. Five of those are
 * also fields; the sixth, the toolbar back view, is kept only for its listener. Every listener
 * passes the clicked view to the target's single onViewClicked method. unbind reverses both
 * halves, nulling the fields and detaching the six listeners, and it can succeed only once per
 * instance.
 */
package com.rendarel.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.rendarel.R;

public class CleanBinding<T extends CleanActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind; a null value means the binding is
   * already cleared.
   */
  protected T target;

  /**
   * These six fields keep every view that got a listener here, so unbind can still remove the
   * listeners after the target's own fields are nulled. They also cover toolbar_back, which has no
   * target field at all.
   */
  private View viewCacheSelect;

  private View viewCache;

  private View viewApkSelect;

  private View viewApk;

  private View viewClean;

  private View viewToolbarBack;

  public CleanBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view: it holds the untyped view so the same object can be cast
    // into a field, saved for unbind, and given a listener.
    View view;
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.rlToolbar = finder.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.tvCleanTop = finder.findRequiredViewAsType(source, R.id.tv_clean_top, "field 'tvCleanTop'", TextView.class);
    target.tvCleanSize = finder.findRequiredViewAsType(source, R.id.tv_clean_size, "field 'tvCleanSize'", TextView.class);
    target.tvCleanPath = finder.findRequiredViewAsType(source, R.id.tv_clean_path, "field 'tvCleanPath'", TextView.class);
    target.ivCacheLeft = finder.findRequiredViewAsType(source, R.id.iv_cache_left, "field 'ivCacheLeft'", ImageView.class);
    target.tvCacheSize = finder.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    // The description string names both the field and the handler, so the exception thrown for a
    // missing id shows every binding that depends on that view.
    view = finder.findRequiredView(source, R.id.iv_cache_select, "field 'ivCacheSelect' and method 'onViewClicked'");
    target.ivCacheSelect = finder.castView(view, R.id.iv_cache_select, "field 'ivCacheSelect'", ImageView.class);
    viewCacheSelect = view;
    // The listener captures target, which is why the constructor parameter is final. Its
    // debouncing drops further clicks that arrive before it re-enables, so a quick double tap
    // yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_cache, "field 'llCache' and method 'onViewClicked'");
    target.llCache = finder.castView(view, R.id.ll_cache, "field 'llCache'", LinearLayout.class);
    viewCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rcCache = finder.findRequiredViewAsType(source, R.id.rc_cache, "field 'rcCache'", RecyclerView.class);
    target.ivApkLeft = finder.findRequiredViewAsType(source, R.id.iv_apk_left, "field 'ivApkLeft'", ImageView.class);
    view = finder.findRequiredView(source, R.id.iv_apk_select, "field 'ivApkSelect' and method 'onViewClicked'");
    target.ivApkSelect = finder.castView(view, R.id.iv_apk_select, "field 'ivApkSelect'", ImageView.class);
    viewApkSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_apk, "field 'llApk' and method 'onViewClicked'");
    target.llApk = finder.castView(view, R.id.ll_apk, "field 'llApk'", LinearLayout.class);
    viewApk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rcApk = finder.findRequiredViewAsType(source, R.id.rc_apk, "field 'rcApk'", RecyclerView.class);
    target.tvApkSize = finder.findRequiredViewAsType(source, R.id.tv_apk_size, "field 'tvApkSize'", TextView.class);
    view = finder.findRequiredView(source, R.id.bt_clean, "field 'btClean' and method 'onViewClicked'");
    target.btClean = finder.castView(view, R.id.bt_clean, "field 'btClean'", Button.class);
    viewClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flBottom = finder.findRequiredViewAsType(source, R.id.fl_bottom, "field 'flBottom'", FrameLayout.class);
    // Looked up only for its click: there is no target field for this view, so viewToolbarBack is
    // the only reference unbind has to it.
    view = finder.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    viewToolbarBack = view;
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
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarTitle = null;
    target.rlToolbar = null;
    target.tvCleanTop = null;
    target.tvCleanSize = null;
    target.tvCleanPath = null;
    target.ivCacheLeft = null;
    target.tvCacheSize = null;
    target.ivCacheSelect = null;
    target.llCache = null;
    target.rcCache = null;
    target.ivApkLeft = null;
    target.ivApkSelect = null;
    target.llApk = null;
    target.rcApk = null;
    target.tvApkSize = null;
    target.btClean = null;
    target.flBottom = null;

    // Clearing each listener drops the view's reference to its anonymous listener, and with it
    // that listener's captured target.
    viewCacheSelect.setOnClickListener(null);
    viewCacheSelect = null;
    viewCache.setOnClickListener(null);
    viewCache = null;
    viewApkSelect.setOnClickListener(null);
    viewApkSelect = null;
    viewApk.setOnClickListener(null);
    viewApk = null;
    viewClean.setOnClickListener(null);
    viewClean = null;
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;

    this.target = null;
  }
}
