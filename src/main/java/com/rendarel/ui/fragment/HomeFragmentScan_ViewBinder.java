/*
 * Butter Knife view binder for HomeFragmentScan: bind builds a HomeFragmentScanBinding from the
 * target, finder and source and returns it as the Unbinder.
 */
package com.rendarel.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeFragmentScan_ViewBinder implements ViewBinder<HomeFragmentScan> {
  @Override
  public Unbinder bind(Finder finder, HomeFragmentScan target, Object source) {
    return new HomeFragmentScanBinding<>(target, finder, source);
  }
}
