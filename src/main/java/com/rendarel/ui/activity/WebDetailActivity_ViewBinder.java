/*
 * Butter Knife binder for WebDetailActivity: bind returns a WebDetailBinding, built from the
 * target, finder and source, as the Unbinder.
 */
package com.rendarel.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WebDetailActivity_ViewBinder implements ViewBinder<WebDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, WebDetailActivity target, Object source) {
    return new WebDetailBinding<>(target, finder, source);
  }
}
