/*
 * Butter Knife view binder for TestActivity: bind calls createUnbinder, which returns a
 * TestActivityBinder built from target, finder and source.
 */
package com.rendarel.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TestActivity_ViewBinder implements ViewBinder<TestActivity> {
  @Override public Unbinder bind(Finder finder, TestActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, TestActivity target, Object source) {
    return new TestActivityBinder<>(target, finder, source);
  }
}
