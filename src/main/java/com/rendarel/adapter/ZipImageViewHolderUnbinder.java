/*
 * Binds a ZipImageGridAdapter.ViewHolder's ivPicture and cbCheck fields to views found by id in
 * the given source, and clears them again on unbind. The target reference is nulled on the first
 * unbind, so a second unbind throws IllegalStateException.
 */
package com.rendarel.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rendarel.R;

public class ZipImageViewHolderUnbinder<T extends ZipImageGridAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public ZipImageViewHolderUnbinder(T target, Finder finder, Object source) {
        super();
        this.target = target;
        target.ivPicture = finder.findRequiredViewAsType(source, R.id.iv_album_picture, "field \'ivPicture\'", ImageView.class);
        target.cbCheck = finder.findRequiredViewAsType(source, R.id.cb_check, "field \'cbCheck\'", ImageView.class);
    }

    @Override
    public void unbind() {
        T boundTarget = this.target;
        if(boundTarget == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        boundTarget.ivPicture = null;
        boundTarget.cbCheck = null;
        this.target = null;
    }
}
