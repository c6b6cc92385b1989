/*
 * Puts the scan button of HomeFragmentStart into the fragment's field on construction and sets it
 * back to null in unbind, which throws if called a second time.
 */
package com.rendarel.ui.fragment;

import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rendarel.R;

/**
 * Binds HomeFragmentStart's scan button; the fragment sets its click listener itself.
 */
public class HomeFragmentStartBinding<T extends HomeFragmentStart> implements Unbinder {
  protected T target;

  public HomeFragmentStartBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mBtnHomeStartScan = finder.findRequiredViewAsType(source, R.id.btn_home_start_scan, "field 'mBtnHomeStartScan'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnHomeStartScan = null;

    // Afterwards this binding keeps no link to the fragment.
    this.target = null;
  }
}
