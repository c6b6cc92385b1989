/*
 * Butter Knife binder for ZipCompleteActivity: bind returns a ZipCompleteBinding, built from the
 * target, finder and source, as the Unbinder.
 */
package com.rendarel.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZipCompleteActivity_ViewBinder implements ViewBinder<ZipCompleteActivity> {
  @Override
  public Unbinder bind(Finder finder, ZipCompleteActivity target, Object source) {
    return new ZipCompleteBinding<>(target, finder, source);
  }
}
