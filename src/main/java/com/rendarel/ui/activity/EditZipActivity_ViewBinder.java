/*
 * Butter Knife binder for EditZipActivity: bind casts the target to that activity, and
 * createUnbinder returns a new EditZipActivityBinder built from the target, finder and source as
 * the Unbinder.
 */
package com.rendarel.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditZipActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (EditZipActivity) target, source);
  }

  public Unbinder createUnbinder(Finder finder, final EditZipActivity target, Object source) {
    return new EditZipActivityBinder<>(target, finder, source);
  }
}
