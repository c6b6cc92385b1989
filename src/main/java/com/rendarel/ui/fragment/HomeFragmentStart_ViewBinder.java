/*
 * Butter Knife view binder for HomeFragmentStart: bind builds a HomeFragmentStartBinding from the
 * target, finder and source and returns it as the Unbinder.
 */
package com.rendarel.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeFragmentStart_ViewBinder implements ViewBinder<HomeFragmentStart> {
  @Override
  public Unbinder bind(Finder finder, HomeFragmentStart target, Object source) {
    return new HomeFragmentStartBinding<>(target, finder, source);
  }
}
