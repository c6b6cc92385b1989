/*
 * Looks up ten views in source by resource id and stores each, typed, in the matching field of a
 * ChooseComressActivity, and unbind later sets those fields back to null. No click listeners are
 * attached, so unbinding only drops field references. unbind can succeed once per instance: it
 * ends by clearing target, and a second call finds it null and throws.
 */
package com.rendarel.ui.activity;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.google.android.gms.ads.AdView;
import com.rendarel.R;

public class ChooseCompressBinding<T extends ChooseComressActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled as the last step of unbind; that null is the only marker of
   * a cleared binding.
   */
  protected T target;

  public ChooseCompressBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the named class.
    // The description string names the field in that error, so a layout missing one of these ten
    // views fails construction and names the field.
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarBack = finder.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    target.tvChoosePhoto = finder.findRequiredViewAsType(source, R.id.tv_choose_photo, "field 'tvChoosePhoto'", TextView.class);
    target.tvChooseVideo = finder.findRequiredViewAsType(source, R.id.tv_choose_video, "field 'tvChooseVideo'", TextView.class);
    target.tvProcessPhotoNum = finder.findRequiredViewAsType(source, R.id.tv_process_photo_num, "field 'tvProcessPhotoNum'", TextView.class);
    target.tvProcessPhotoSize = finder.findRequiredViewAsType(source, R.id.tv_process_photo_size, "field 'tvProcessPhotoSize'", TextView.class);
    target.tvCompressVideoNum = finder.findRequiredViewAsType(source, R.id.tv_compress_video_num, "field 'tvCompressVideoNum'", TextView.class);
    target.tvCompressVideoSize = finder.findRequiredViewAsType(source, R.id.tv_compress_video_size, "field 'tvCompressVideoSize'", TextView.class);
    target.adFarme = finder.findRequiredViewAsType(source, R.id.adFarme, "field 'adFarme'", FrameLayout.class);
    target.adView = finder.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarTitle = null;
    target.toolbarBack = null;
    target.tvChoosePhoto = null;
    target.tvChooseVideo = null;
    target.tvProcessPhotoNum = null;
    target.tvProcessPhotoSize = null;
    target.tvCompressVideoNum = null;
    target.tvCompressVideoSize = null;
    target.adFarme = null;
    target.adView = null;

    this.target = null;
  }
}
