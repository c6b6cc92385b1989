/*
 * Binds four views of a WebDetailActivity layout to the target's fields and wires the toolbar back
 * icon's clicks to the target's no-argument onViewClicked. unbind nulls the fields, detaches that
 * one listener and clears target, so it cannot succeed twice.
 */
package com.rendarel.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.rendarel.R;

public class WebDetailBinding<T extends WebDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener set in the constructor after the target's toolbarBack
   * field is nulled.
   */
  private View viewToolbarBack;

  public WebDetailBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onViewClicked'");
    target.toolbarBack = finder.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    viewToolbarBack = view;
    // Unlike the other click bindings, this handler is called without the view, since only one
    // view uses it. The debouncing listener collapses rapid repeat taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.rlToolbar = finder.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.wbDetail = finder.findRequiredViewAsType(source, R.id.wb_detail, "field 'wbDetail'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.rlToolbar = null;
    target.wbDetail = null;

    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;

    this.target = null;
  }
}
