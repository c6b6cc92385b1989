/*
 * Butter Knife view binder for ImageFilterActivity: bind passes target, finder and source to
 * ImageFilterActivityBinder, returned as the Unbinder.
 */
package com.rendarel.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageFilterActivity_ViewBinder implements ViewBinder<com.rendarel.ui.activity.ImageFilterActivity> {
  @Override
  public Unbinder bind(Finder finder, com.rendarel.ui.activity.ImageFilterActivity target,
      Object source) {
    return new ImageFilterActivityBinder<>(target, finder, source);
  }
}
