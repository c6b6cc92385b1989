/*
 * ButterKnife binder for PreviewFindPicActivity that creates a PreviewFindPicActivityBinder to
 * bind its annotated views and clicks.
 */
package com.rendarel.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PreviewFindPicActivity_ViewBinder implements ViewBinder<PreviewFindPicActivity> {
  @Override
  public Unbinder bind(Finder finder, PreviewFindPicActivity target, Object source) {
    return new PreviewFindPicActivityBinder<>(target, finder, source);
  }
}
