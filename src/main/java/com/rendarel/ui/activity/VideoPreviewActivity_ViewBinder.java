/*
 * Butter Knife binder for VideoPreviewActivity: bind returns a VideoPreviewBinding, built from the
 * target, finder and source, as the Unbinder.
 */
package com.rendarel.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoPreviewActivity_ViewBinder implements ViewBinder<VideoPreviewActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoPreviewActivity target, Object source) {
    return new VideoPreviewBinding<>(target, finder, source);
  }
}
