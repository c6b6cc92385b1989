/*
 * Binds the ImageFilterActivity layout. The toolbar title and yes icon, a filter RecyclerView and
 * three ImageViews become activity fields, and the yes and back icons forward clicks to
 * onViewClicked. unbind nulls the six fields, removes both listeners and then drops the activity,
 * so a second call throws.
 */
package com.rendarel.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.rendarel.R;

public class ImageFilterActivityBinder<T extends ImageFilterActivity> implements Unbinder {
  protected T activity;

  private View viewToolbarYes;

  /**
   * The back view has no activity field, so this is the only reference unbind has for clearing its
   * listener.
   */
  private View viewToolbarBack;

  public ImageFilterActivityBinder(final T activity, Finder finder, Object source) {
    this.activity = activity;

    View view;
    activity.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The view is stored as toolbarIcon under id toolbar_yes. A missing id or a non-ImageView
    // makes construction throw.
    view = finder.findRequiredView(source, R.id.toolbar_yes, "field 'toolbarIcon' and method 'onViewClicked'");
    activity.toolbarIcon = finder.castView(view, R.id.toolbar_yes, "field 'toolbarIcon'", ImageView.class);
    viewToolbarYes = view;
    // The debouncing listener ignores rapid repeated taps before calling the shared handler with
    // the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.rcFilter = finder.findRequiredViewAsType(source, R.id.rc_filter, "field 'rcFilter'", RecyclerView.class);
    activity.jmvFilter = finder.findRequiredViewAsType(source, R.id.jmv_filter, "field 'jmvFilter'", ImageView.class);
    activity.jmvFilterOld = finder.findRequiredViewAsType(source, R.id.jmv_filter_old, "field 'jmvFilterOld'", ImageView.class);
    activity.ivBt = finder.findRequiredViewAsType(source, R.id.iv_bt, "field 'ivBt'", ImageView.class);
    // Bound only to attach the click listener. The description mentions just the method because no
    // field is set.
    view = finder.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T activity = this.activity;
    // The guard relies on this reference being null only after a completed unbind.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");

    activity.toolbarTitle = null;
    activity.toolbarIcon = null;
    activity.rcFilter = null;
    activity.jmvFilter = null;
    activity.jmvFilterOld = null;
    activity.ivBt = null;

    // Removing the listeners drops the anonymous listeners and the activity reference each one
    // captured.
    viewToolbarYes.setOnClickListener(null);
    viewToolbarYes = null;
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;

    // Set last, so a repeated unbind is caught by the guard above.
    this.activity = null;
  }
}
