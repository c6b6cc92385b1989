/*
 * Binds MediaZipActivity's back arrow, title, toolbar container, content frame and start button.
 * Taps on the back arrow and the start button go to onViewClicked(View). Each clickable view is
 * kept in a private field as well as on the activity. That lets unbind clear the activity's fields
 * first and still reach the views to remove their listeners. unbind may be called only once.
 */
package com.rendarel.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.rendarel.R;

public class MediaZipActivityBinder<T extends MediaZipActivity> implements Unbinder {
  protected T target;

  private View viewToolbarBack;

  private View viewTvCompressStart;

  public MediaZipActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The view is found as a plain View and then cast, because one reference serves both the field
    // and the listener.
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
    target.rlToolbar = finder.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.flCompressionContent = finder.findRequiredViewAsType(source, R.id.fl_compression_content, "field 'flCompressionContent'", FrameLayout.class);
    view = finder.findRequiredView(source, R.id.tv_compress_start, "field 'tvCompressStart' and method 'onViewClicked'");
    target.tvCompressStart = finder.castView(view, R.id.tv_compress_start, "field 'tvCompressStart'", TextView.class);
    viewTvCompressStart = view;
    // This button shares onViewClicked with the back arrow, so the handler must branch on v.
    // Debouncing ignores a tap that arrives before clicks are re-enabled after the last one.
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
    target.toolbarTitle = null;
    target.rlToolbar = null;
    target.flCompressionContent = null;
    target.tvCompressStart = null;

    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewTvCompressStart.setOnClickListener(null);
    viewTvCompressStart = null;

    // target is cleared last, so a repeated unbind throws.
    this.target = null;
  }
}
