/*
 * Binds four views of a VideoPreviewActivity layout into the target's fields: the toolbar title
 * and back icon, a TabLayout and a ViewPager. unbind nulls them again. No listeners are attached
 * here, so clicks on the back icon are not wired by this class.
 */
package com.rendarel.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rendarel.R;

public class VideoPreviewBinding<T extends VideoPreviewActivity> implements Unbinder {
  protected T target;

  public VideoPreviewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarBack = finder.findRequiredViewAsType(source, R.id.toolbar_back, "field 'mToolbarBack'", ImageView.class);
    target.mTbPreview = finder.findRequiredViewAsType(source, R.id.tb_preview, "field 'mTbPreview'", TabLayout.class);
    target.mVpPreviewVideo = finder.findRequiredViewAsType(source, R.id.vp_preview_video, "field 'mVpPreviewVideo'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once: its last line nulls target, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbarBack = null;
    target.mTbPreview = null;
    target.mVpPreviewVideo = null;

    this.target = null;
  }
}
