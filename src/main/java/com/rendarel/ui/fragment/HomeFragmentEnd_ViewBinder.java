/*
 * Butter Knife view binder for HomeFragmentEnd: bind builds a HomeFragmentEndBinding from the
 * target, finder and source and returns it as the Unbinder.
 */
package com.rendarel.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeFragmentEnd_ViewBinder implements ViewBinder<HomeFragmentEnd> {
  @Override
  public Unbinder bind(Finder finder, HomeFragmentEnd target, Object source) {
    return new HomeFragmentEndBinding<>(target, finder, source);
  }
}
