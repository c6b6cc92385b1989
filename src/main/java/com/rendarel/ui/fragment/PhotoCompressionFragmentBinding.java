/*
 * Binds three size TextViews and a preview ImageView of PhotoCompressionFragment into its fields,
 * and hooks the compress button to the fragment's onViewClicked(). The button has no field in the
 * fragment, so this object holds it until unbind. unbind clears the four fields, detaches the
 * listener and must be called only once.
 */
package com.rendarel.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.rendarel.R;

/**
 * Binds PhotoCompressionFragment's size labels and preview; the compress button is kept only here
 * and calls onViewClicked().
 */
public class PhotoCompressionFragmentBinding<T extends PhotoCompressionFragment> implements Unbinder {
  protected T target;

  private View viewBtnPhotoCompressed;

  public PhotoCompressionFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvListSize = finder.findRequiredViewAsType(source, R.id.tv_list_size, "field 'tvListSize'", TextView.class);
    target.tvOldSize = finder.findRequiredViewAsType(source, R.id.tv_old_size, "field 'tvOldSize'", TextView.class);
    target.tvZipSize = finder.findRequiredViewAsType(source, R.id.tv_zip_size, "field 'tvZipSize'", TextView.class);
    target.iv = finder.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    // findRequiredView checks only that the view exists; no type is needed since only
    // setOnClickListener is called on it.
    view = finder.findRequiredView(source, R.id.btn_photo_compressed, "method 'onViewClicked'");
    viewBtnPhotoCompressed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvListSize = null;
    target.tvOldSize = null;
    target.tvZipSize = null;
    target.iv = null;

    // The listener captures the fragment, so it is removed before the view reference is dropped.
    viewBtnPhotoCompressed.setOnClickListener(null);
    viewBtnPhotoCompressed = null;

    this.target = null;
  }
}
