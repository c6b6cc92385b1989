/*
 * Assigns the picture and check image views of a CompressVideoGridAdapter.ViewHolder by id on
 * construction, and sets both to null on unbind.
 */
package com.rendarel.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rendarel.R;

public class CompressVideoViewHolderUnbinder<T extends CompressVideoGridAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public CompressVideoViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivPicture = finder.findRequiredViewAsType(source, R.id.iv_album_picture, "field 'ivPicture'", ImageView.class);
    target.cbCheck = finder.findRequiredViewAsType(source, R.id.cb_check, "field 'cbCheck'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPicture = null;
    target.cbCheck = null;

    this.target = null;
  }
}
