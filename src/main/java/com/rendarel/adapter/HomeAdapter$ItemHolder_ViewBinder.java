/*
 * Binds a HomeAdapter.ItemHolder by passing the finder and source to HomeItemHolderUnbinder and
 * returning that object as the Unbinder.
 */
package com.rendarel.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeAdapter$ItemHolder_ViewBinder implements ViewBinder<HomeAdapter.ItemHolder> {
  @Override public Unbinder bind(Finder finder, HomeAdapter.ItemHolder target, Object source) {
    return new HomeItemHolderUnbinder<>(target, finder, source);
  }
}
