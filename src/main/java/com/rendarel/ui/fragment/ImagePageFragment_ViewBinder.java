/*
 * Butter Knife view binder for ImagePageFragment: bind builds an ImagePageFragmentBinding from the
 * target, finder and source and returns it as the Unbinder.
 */
package com.rendarel.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImagePageFragment_ViewBinder implements ViewBinder<ImagePageFragment> {
  @Override
  public Unbinder bind(Finder finder, ImagePageFragment target, Object source) {
    return new ImagePageFragmentBinding<>(target, finder, source);
  }
}
