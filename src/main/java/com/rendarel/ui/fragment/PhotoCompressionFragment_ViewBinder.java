/*
 * Butter Knife view binder for PhotoCompressionFragment: bind builds a
 * PhotoCompressionFragmentBinding from the target, finder and source and returns it as the
 * Unbinder.
 */
package com.rendarel.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PhotoCompressionFragment_ViewBinder implements ViewBinder<PhotoCompressionFragment> {
  @Override
  public Unbinder bind(Finder finder, PhotoCompressionFragment target, Object source) {
    return new PhotoCompressionFragmentBinding<>(target, finder, source);
  }
}
