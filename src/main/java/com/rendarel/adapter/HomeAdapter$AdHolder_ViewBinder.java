/*
 * Binds a HomeAdapter.AdHolder by passing the finder and source to HomeAdHolderUnbinder and
 * returning that object as the Unbinder.
 */
package com.rendarel.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeAdapter$AdHolder_ViewBinder implements ViewBinder<HomeAdapter.AdHolder> {
  @Override public Unbinder bind(Finder finder, HomeAdapter.AdHolder target, Object source) {
    return new HomeAdHolderUnbinder<>(target, finder, source);
  }
}
