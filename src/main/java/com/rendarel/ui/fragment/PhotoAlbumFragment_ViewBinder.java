/*
 * Butter Knife view binder for PhotoAlbumFragment: bind builds a PhotoAlbumFragmentBinding from
 * the target, finder and source and returns it as the Unbinder.
 */
package com.rendarel.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PhotoAlbumFragment_ViewBinder implements ViewBinder<PhotoAlbumFragment> {
  @Override
  public Unbinder bind(Finder finder, PhotoAlbumFragment target, Object source) {
    return new PhotoAlbumFragmentBinding<>(target, finder, source);
  }
}
