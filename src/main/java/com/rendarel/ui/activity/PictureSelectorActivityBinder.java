/*
 * Assigns six toolbar and layout views of PictureSelectorActivity to its fields and nulls them in
 * unbind; no listeners are attached. A missing id or a view of another type makes the constructor
 * fail. Calling unbind after target is cleared throws.
 */
package com.rendarel.ui.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rendarel.R;

public class PictureSelectorActivityBinder<T extends PictureSelectorActivity> implements Unbinder {
  protected T target;

  public PictureSelectorActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // toolbar_back and iv_toolbar_icon must be ImageView, toolbar_title and toolbar_ok must be
    // TextView, and rl_toolbar and rl_bottom must be RelativeLayout.
    target.mToolbarBack = finder.findRequiredViewAsType(source, R.id.toolbar_back, "field 'mToolbarBack'", ImageView.class);
    target.mToolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.ivToolbarIcon = finder.findRequiredViewAsType(source, R.id.iv_toolbar_icon, "field 'ivToolbarIcon'", ImageView.class);
    target.toolbarOk = finder.findRequiredViewAsType(source, R.id.toolbar_ok, "field 'toolbarOk'", TextView.class);
    target.rlToolbar = finder.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.rlBottom = finder.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarBack = null;
    target.mToolbarTitle = null;
    target.ivToolbarIcon = null;
    target.toolbarOk = null;
    target.rlToolbar = null;
    target.rlBottom = null;

    // Setting target to null last is what makes a repeated unbind throw.
    this.target = null;
  }
}
