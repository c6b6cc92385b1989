/*
 * Binds PhotoAlbumFragment's RecyclerView, found under the id rv_item, into mPictureRecycler when
 * constructed, and clears it in unbind, which may run only once.
 */
package com.rendarel.ui.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rendarel.R;

/**
 * Binds PhotoAlbumFragment's picture grid.
 */
public class PhotoAlbumFragmentBinding<T extends PhotoAlbumFragment> implements Unbinder {
  protected T target;

  public PhotoAlbumFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mPictureRecycler = finder.findRequiredViewAsType(source, R.id.rv_item, "field 'mPictureRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPictureRecycler = null;

    // Dropping the target makes a repeat unbind throw instead of silently succeeding.
    this.target = null;
  }
}
