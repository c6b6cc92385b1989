package com.rendarel.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.rendarel.R;

/**
 * Binds only a click on bt_test. The view is not stored on TestActivity, only here, so unbind can
 * detach it.
 */
public class TestActivityBinder<T extends TestActivity> implements Unbinder {
  protected T target;

  private View viewBtTest;

  public TestActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.bt_test, "method 'onViewClicked'");
    viewBtTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the no-argument onViewClicked. Repeat clicks are debounced.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    viewBtTest.setOnClickListener(null);
    viewBtTest = null;

    this.target = null;
  }
}
