/*
 * Binds the EditZipActivity layout. Two PhotoView images, a SeekBar, the toolbar title and back
 * icon, the OK label and two size labels are stored on the activity, and the back and OK items
 * forward clicks to onViewClicked. unbind reverses this once: it nulls the eight activity fields,
 * detaches both listeners, then drops the activity.
 */
package com.rendarel.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.github.chrisbanes.photoview.PhotoView;
import com.rendarel.R;

public class EditZipActivityBinder<T extends EditZipActivity> implements Unbinder {
  protected T activity;

  private View viewToolbarBack;

  private View viewToolbarOk;

  public EditZipActivityBinder(final T activity, Finder finder, Object source) {
    this.activity = activity;

    View view;
    // Each lookup throws if its id is absent. The order matters only for which missing view is
    // reported first.
    activity.pv1 = finder.findRequiredViewAsType(source, R.id.pv1, "field 'pv1'", PhotoView.class);
    activity.seekBar = finder.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    activity.pv2 = finder.findRequiredViewAsType(source, R.id.pv2, "field 'pv2'", PhotoView.class);
    activity.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onViewClicked'");
    activity.toolbarBack = finder.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    viewToolbarBack = view;
    // The debouncing listener ignores rapid repeated clicks before calling the shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // toolbarOk is cast to TextView, unlike the back button's ImageView, so the layout must use a
    // TextView for this id.
    view = finder.findRequiredView(source, R.id.toolbar_ok, "field 'toolbarOk' and method 'onViewClicked'");
    activity.toolbarOk = finder.castView(view, R.id.toolbar_ok, "field 'toolbarOk'", TextView.class);
    viewToolbarOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.tvOldSize = finder.findRequiredViewAsType(source, R.id.tv_old_size, "field 'tvOldSize'", TextView.class);
    activity.tvNewSize = finder.findRequiredViewAsType(source, R.id.tv_new_size, "field 'tvNewSize'", TextView.class);
  }

  @Override
  public void unbind() {
    T activity = this.activity;
    // Guards against a second call, because after the first call the listener view fields below
    // are already null.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");

    activity.pv1 = null;
    activity.seekBar = null;
    activity.pv2 = null;
    activity.toolbarTitle = null;
    activity.toolbarBack = null;
    activity.toolbarOk = null;
    activity.tvOldSize = null;
    activity.tvNewSize = null;

    // Removing the listeners drops the anonymous listeners, and with them their captured reference
    // to the activity.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewToolbarOk.setOnClickListener(null);
    viewToolbarOk = null;

    // Set last so it serves as the marker the guard checks.
    this.activity = null;
  }
}
