/*
 * Butter Knife view binder for SimilarPictureActivity: bind goes through createUnbinder, which
 * wraps target, finder and source in a SimilarPictureActivityBinder and returns it as the
 * Unbinder.
 */
package com.rendarel.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SimilarPictureActivity_ViewBinder implements ViewBinder<SimilarPictureActivity> {
  @Override public Unbinder bind(Finder finder, SimilarPictureActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, SimilarPictureActivity target, Object source) {
    return new SimilarPictureActivityBinder<>(target, finder, source);
  }
}
