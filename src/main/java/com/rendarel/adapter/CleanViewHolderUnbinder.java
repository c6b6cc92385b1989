/*
 * Finds the four views of a CleanAdapter.ViewHolder by id and stores them in its fields, then
 * clears those fields on unbind. The target is kept only until unbind, so a second unbind call
 * throws IllegalStateException.
 */
package com.rendarel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rendarel.R;

public class CleanViewHolderUnbinder<T extends CleanAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public CleanViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.ivCleanIcon = finder.findRequiredViewAsType(source, R.id.iv_clean_icon, "field 'ivCleanIcon'", ImageView.class);
    target.tvCleanName = finder.findRequiredViewAsType(source, R.id.tv_clean_name, "field 'tvCleanName'", TextView.class);
    target.tvCleanSize = finder.findRequiredViewAsType(source, R.id.tv_clean_size, "field 'tvCleanSize'", TextView.class);
    target.ivCleanSelect = finder.findRequiredViewAsType(source, R.id.iv_clean_select, "field 'ivCleanSelect'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCleanIcon = null;
    target.tvCleanName = null;
    target.tvCleanSize = null;
    target.ivCleanSelect = null;

    this.target = null;
  }
}
