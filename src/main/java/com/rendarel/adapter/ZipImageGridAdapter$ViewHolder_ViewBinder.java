package com.rendarel.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the ViewBinding for a ZipImageGridAdapter holder from source; the returned Unbinder
 * releases it.
 */
public final class ZipImageGridAdapter$ViewHolder_ViewBinder implements ViewBinder<ZipImageGridAdapter.ViewHolder> {
  @Override public Unbinder bind(Finder finder, ZipImageGridAdapter.ViewHolder target, Object source) {
    return new ZipImageViewHolderUnbinder<>(target, finder, source);
  }
}
