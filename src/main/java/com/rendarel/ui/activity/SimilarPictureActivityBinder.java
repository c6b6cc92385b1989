/*
 * Binds SimilarPictureActivity's toolbar title, back arrow and container, a checkbox, the
 * similar-pictures list and a delete label; unbind clears all six. No listeners are set. A missing
 * id or a view of the wrong type fails the constructor, and a second unbind throws.
 */
package com.rendarel.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rendarel.R;

public class SimilarPictureActivityBinder<T extends SimilarPictureActivity> implements Unbinder {
  protected T target;

  public SimilarPictureActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarBack = finder.findRequiredViewAsType(source, R.id.toolbar_back, "field 'mToolbarBack'", ImageView.class);
    target.mRlToolbar = finder.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mRlToolbar'", RelativeLayout.class);
    // save_nice_pic must be a CheckBox and rv_similar_pictures a support-library RecyclerView;
    // bt_delete_media only needs to be a TextView.
    target.mSaveNicePic = finder.findRequiredViewAsType(source, R.id.save_nice_pic, "field 'mSaveNicePic'", CheckBox.class);
    target.mRvSimilarPictures = finder.findRequiredViewAsType(source, R.id.rv_similar_pictures, "field 'mRvSimilarPictures'", RecyclerView.class);
    target.mBtDeleteMedia = finder.findRequiredViewAsType(source, R.id.bt_delete_media, "field 'mBtDeleteMedia'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbarBack = null;
    target.mRlToolbar = null;
    target.mSaveNicePic = null;
    target.mRvSimilarPictures = null;
    target.mBtDeleteMedia = null;

    // target is cleared last, and the null check at the top of unbind relies on it.
    this.target = null;
  }
}
