/*
 * Fills MainActivity's content pager, two bottom image buttons and the back-to-top image from the
 * layout, and clears them in unbind; no listeners are attached. Each lookup fails if its id is
 * missing or holds another view type. unbind throws once target is already null.
 */
package com.rendarel.ui.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rendarel.R;

public class MainActivityBinder<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mVpMainContent = finder.findRequiredViewAsType(source, R.id.vp_main_content, "field 'mVpMainContent'", ViewPager.class);
    // Both bottom tabs must be ImageButton, not just ImageView, or the cast fails.
    target.mIvBottomHome = finder.findRequiredViewAsType(source, R.id.iv_bottom_home, "field 'mIvBottomHome'", ImageButton.class);
    target.mIvBottomDiscover = finder.findRequiredViewAsType(source, R.id.iv_bottom_discover, "field 'mIvBottomDiscover'", ImageButton.class);
    target.iv_back_2_top = finder.findRequiredViewAsType(source, R.id.iv_back_2_top, "field 'iv_back_2_top'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVpMainContent = null;
    target.mIvBottomHome = null;
    target.mIvBottomDiscover = null;
    target.iv_back_2_top = null;

    this.target = null;
  }
}
