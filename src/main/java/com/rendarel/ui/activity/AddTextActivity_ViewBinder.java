/*
 * Butter Knife binder for AddTextActivity; bind passes the target, finder and source to a new
 * AddTextActivityUnbinder and returns it.
 */
package com.rendarel.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddTextActivity_ViewBinder implements ViewBinder<AddTextActivity> {
  @Override public Unbinder bind(Finder finder, AddTextActivity target, Object source) {
    return new AddTextActivityUnbinder<>(target, finder, source);
  }
}
