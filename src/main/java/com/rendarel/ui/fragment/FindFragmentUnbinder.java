/*
 * Fills the target's RecyclerView and SwipeRefreshLayout fields from the source view when
 * constructed and nulls them on unbind, and each unbinder can be unbound only once.
 */
package com.rendarel.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rendarel.R;

/**
 * Binds FindFragment's feed list and the refresh layout around it (view_main).
 */
public class FindFragmentUnbinder<T extends FindFragment> implements Unbinder {
  protected T target;

  public FindFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or of another type, so the layout must
    // contain both ids.
    target.rvFind = finder.findRequiredViewAsType(source, R.id.rv_find, "field 'rvFind'", RecyclerView.class);
    target.viewMain = finder.findRequiredViewAsType(source, R.id.view_main, "field 'viewMain'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvFind = null;
    target.viewMain = null;

    this.target = null;
  }
}
