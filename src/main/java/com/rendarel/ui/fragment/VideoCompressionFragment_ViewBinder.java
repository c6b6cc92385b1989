/*
 * Butter Knife view binder for VideoCompressionFragment: bind builds a
 * VideoCompressionFragmentBinding from the target, finder and source and returns it as the
 * Unbinder.
 */
package com.rendarel.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoCompressionFragment_ViewBinder implements ViewBinder<VideoCompressionFragment> {
  @Override
  public Unbinder bind(Finder finder, VideoCompressionFragment target, Object source) {
    return new VideoCompressionFragmentBinding<>(target, finder, source);
  }
}
