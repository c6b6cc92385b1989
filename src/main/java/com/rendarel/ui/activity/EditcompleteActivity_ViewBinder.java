/*
 * Butter Knife binder for EditcompleteActivity: bind casts the target to that activity, and
 * createUnbinder returns a new EditcompleteActivityBinder built from the target, finder and source
 * as the Unbinder.
 */
package com.rendarel.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditcompleteActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (EditcompleteActivity) target, source);
  }

  public Unbinder createUnbinder(Finder finder, final EditcompleteActivity target,
      Object source) {
    return new EditcompleteActivityBinder<>(target, finder, source);
  }
}
