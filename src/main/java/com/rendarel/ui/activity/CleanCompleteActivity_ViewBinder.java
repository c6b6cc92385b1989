/*
 * Butter Knife ViewBinder for CleanCompleteActivity: bind delegates to createUnbinder, which
 * returns a CleanCompleteActivityBinder built from the target, finder and source.
 */
package com.rendarel.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CleanCompleteActivity_ViewBinder implements ViewBinder<CleanCompleteActivity> {
  @Override
  public Unbinder bind(Finder finder, CleanCompleteActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, final CleanCompleteActivity target,
      Object source) {
    return new CleanCompleteActivityBinder<>(target, finder, source);
  }
}
