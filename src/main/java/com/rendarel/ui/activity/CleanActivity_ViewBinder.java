/*
 * Butter Knife ViewBinder for CleanActivity: bind hands straight to createUnbinder, which returns
 * a CleanBinding holding the target, finder and source.
 */
package com.rendarel.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CleanActivity_ViewBinder implements ViewBinder<CleanActivity> {
  @Override
  public Unbinder bind(Finder finder, CleanActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, final CleanActivity target, Object source) {
    return new CleanBinding<>(target, finder, source);
  }
}
