/*
 * Binds JigsawModelActivity's views by creating a JigsawModelActivityBinder for the given target,
 * finder and source and returning it as the Unbinder.
 */
package com.rendarel.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class JigsawModelActivity_ViewBinder implements ViewBinder<JigsawModelActivity> {
  @Override
  public Unbinder bind(final Finder finder, final JigsawModelActivity target, Object source) {
    return new JigsawModelActivityBinder<>(target, finder, source);
  }
}
