/*
 * ButterKnife binder for PictureSelectorActivity that creates a PictureSelectorActivityBinder to
 * bind its annotated views.
 */
package com.rendarel.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PictureSelectorActivity_ViewBinder implements ViewBinder<PictureSelectorActivity> {
  @Override
  public Unbinder bind(Finder finder, PictureSelectorActivity target, Object source) {
    return new PictureSelectorActivityBinder<>(target, finder, source);
  }
}
