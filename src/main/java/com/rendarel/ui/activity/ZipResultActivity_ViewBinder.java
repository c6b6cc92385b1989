/*
 * Butter Knife entry point for ZipResultActivity: bind returns a ZipResultBinding built from the
 * target, finder and source.
 */
package com.rendarel.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZipResultActivity_ViewBinder implements ViewBinder<ZipResultActivity> {
  @Override
  public Unbinder bind(Finder finder, ZipResultActivity target, Object source) {
    return new ZipResultBinding<>(target, finder, source);
  }
}
