/*
 * Butter Knife view binder for ImageCropActivity: bind hands target, finder and source to
 * ImageCropActivityBinder and returns it as the Unbinder.
 */
package com.rendarel.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageCropActivity_ViewBinder implements ViewBinder<com.rendarel.ui.activity.ImageCropActivity> {
  @Override
  public Unbinder bind(Finder finder, com.rendarel.ui.activity.ImageCropActivity target,
      Object source) {
    return new ImageCropActivityBinder<>(target, finder, source);
  }
}
