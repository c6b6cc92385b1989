/*
 * Binds MainActivity's views by creating a MainActivityBinder for the given target, finder and
 * source and returning it as the Unbinder.
 */
package com.rendarel.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivity_ViewBinder implements ViewBinder<MainActivity> {
  @Override
  public Unbinder bind(final Finder finder, final MainActivity target, Object source) {
    return new MainActivityBinder<>(target, finder, source);
  }
}
