package com.rendarel.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds HomeFragment2's BindView fields and returns the Unbinder that releases them.
 */
public final class HomeFragment2_ViewBinder implements ViewBinder<HomeFragment2> {
  @Override
  public Unbinder bind(Finder finder, HomeFragment2 target, Object source) {
    return bindFragment(finder, target, source);
  }

  public Unbinder bindFragment(Finder finder, HomeFragment2 target, Object source) {
    return new HomeFragment2Unbinder<>(target, finder, source);
  }
}
