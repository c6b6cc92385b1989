/*
 * ButterKnife binder that binds MediaZipActivity's annotated views and click handlers by creating
 * a MediaZipActivityBinder.
 */
package com.rendarel.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MediaZipActivity_ViewBinder implements ViewBinder<MediaZipActivity> {
  @Override
  public Unbinder bind(Finder finder, MediaZipActivity target, Object source) {
    return new MediaZipActivityBinder<>(target, finder, source);
  }
}
