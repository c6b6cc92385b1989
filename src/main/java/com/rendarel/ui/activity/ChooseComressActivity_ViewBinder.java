/*
 * Butter Knife binder for ChooseComressActivity; bind passes the target, finder and source to a
 * new ChooseCompressBinding and returns it.
 */
package com.rendarel.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseComressActivity_ViewBinder implements ViewBinder<ChooseComressActivity> {
  @Override public Unbinder bind(Finder finder, ChooseComressActivity target, Object source) {
    return new ChooseCompressBinding<>(target, finder, source);
  }
}
