/*
 * Butter Knife view binder for ImgEditActivity: bind forwards target, finder and source to
 * ImgEditActivityBinder and returns it as the Unbinder.
 */
package com.rendarel.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImgEditActivity_ViewBinder implements ViewBinder<com.rendarel.ui.activity.ImgEditActivity> {
  @Override
  public Unbinder bind(Finder finder, com.rendarel.ui.activity.ImgEditActivity target,
      Object source) {
    return new ImgEditActivityBinder<>(target, finder, source);
  }
}
