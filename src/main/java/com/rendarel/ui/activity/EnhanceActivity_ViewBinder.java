/*
 * Butter Knife binder for EnhanceActivity: bind casts the target to that activity, and
 * createUnbinder returns a new EnhanceActivityBinder built from the target, finder and source as
 * the Unbinder.
 */
package com.rendarel.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EnhanceActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (EnhanceActivity) target, source);
  }

  public Unbinder createUnbinder(Finder finder, final EnhanceActivity target, Object source) {
    return new EnhanceActivityBinder<>(target, finder, source);
  }
}
