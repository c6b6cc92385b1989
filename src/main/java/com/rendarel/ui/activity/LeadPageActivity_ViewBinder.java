/*
 * Binds LeadPageActivity's views by creating a LeadPageActivityBinder for the given target, finder
 * and source and returning it as the Unbinder.
 */
package com.rendarel.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LeadPageActivity_ViewBinder implements ViewBinder<LeadPageActivity> {
  @Override
  public Unbinder bind(final Finder finder, final LeadPageActivity target, Object source) {
    return new LeadPageActivityBinder<>(target, finder, source);
  }
}
