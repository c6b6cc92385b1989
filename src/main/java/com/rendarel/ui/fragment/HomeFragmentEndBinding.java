/*
 * Looks up five views of HomeFragmentEnd's layout and stores them in the fragment's fields, then
 * clears them again in unbind. All binding happens in the constructor, so the fields are usable
 * once it returns. unbind may run only once, and afterwards the binding holds no reference to the
 * fragment.
 */
package com.rendarel.ui.fragment;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rendarel.R;
import com.rendarel.widget.HomeTextView;

/**
 * Binds HomeFragmentEnd's size display, its counters and its optimise button.
 */
public class HomeFragmentEndBinding<T extends HomeFragmentEnd> implements Unbinder {
  protected T target;

  public HomeFragmentEndBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text names the field in that error.
    target.mTvHomeEndCanZipSize = finder.findRequiredViewAsType(source, R.id.tv_home_end_canZip_size, "field 'mTvHomeEndCanZipSize'", HomeTextView.class);
    target.tv_home_end_canZip_spac = finder.findRequiredViewAsType(source, R.id.tv_home_end_canZip_spac, "field 'tv_home_end_canZip_spac'", TextView.class);
    target.mTvHomeEndPicZN = finder.findRequiredViewAsType(source, R.id.tv_home_end_pic_ZN, "field 'mTvHomeEndPicZN'", TextView.class);
    target.mTvHomeEndVideoZN = finder.findRequiredViewAsType(source, R.id.tv_home_end_video_ZN, "field 'mTvHomeEndVideoZN'", TextView.class);
    target.mBtnHomeEndOptimizing = finder.findRequiredViewAsType(source, R.id.btn_home_end_optimizing, "field 'mBtnHomeEndOptimizing'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvHomeEndCanZipSize = null;
    target.tv_home_end_canZip_spac = null;
    target.mTvHomeEndPicZN = null;
    target.mTvHomeEndVideoZN = null;
    target.mBtnHomeEndOptimizing = null;

    // Cleared last, so a second unbind hits the check above and throws.
    this.target = null;
  }
}
