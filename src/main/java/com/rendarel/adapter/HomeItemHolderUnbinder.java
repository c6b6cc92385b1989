/*
 * Binds four views of a HomeAdapter.ItemHolder by resource id when constructed: an image, a
 * background frame and two text views. unbind sets those fields back to null. unbind can run once;
 * the next call finds a null target and throws IllegalStateException.
 */
package com.rendarel.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rendarel.R;

public class HomeItemHolderUnbinder<T extends HomeAdapter.ItemHolder> implements Unbinder {
  protected T target;

  public HomeItemHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // A missing or wrongly typed view makes this lookup fail rather than leave the field null.
    target.ivExtend = finder.findRequiredViewAsType(source, R.id.iv_extend, "field 'ivExtend'", ImageView.class);
    target.flHomeItemBg = finder.findRequiredViewAsType(source, R.id.fl_home_item_bg, "field 'flHomeItemBg'", FrameLayout.class);
    target.tvExtendOne = finder.findRequiredViewAsType(source, R.id.tv_extend_one, "field 'tvExtendOne'", TextView.class);
    target.tvExtendTwo = finder.findRequiredViewAsType(source, R.id.tv_extend_two, "field 'tvExtendTwo'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivExtend = null;
    target.flHomeItemBg = null;
    target.tvExtendOne = null;
    target.tvExtendTwo = null;

    this.target = null;
  }
}
