/*
 * Binds ImagePageFragment's pager and add button on construction and undoes it in unbind,
 * including removing the button's listener.
 */
package com.rendarel.ui.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.rendarel.R;
import com.rendarel.widget.UltraViewPagerView;

/**
 * Binds ImagePageFragment's pager and its add button, whose click calls onViewClicked().
 */
public class ImagePageFragmentBinding<T extends ImagePageFragment> implements Unbinder {
  protected T target;

  private View viewBtAdd;

  public ImagePageFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.uvpImgpage = finder.findRequiredViewAsType(source, R.id.uvp_imgpage, "field 'uvpImgpage'", UltraViewPagerView.class);
    // The add button is needed both as a field and for its click, so it is looked up once as a
    // plain View and then cast; castView throws if it is not a Button.
    view = finder.findRequiredView(source, R.id.bt_add, "field 'btAdd' and method 'onViewClicked'");
    target.btAdd = finder.castView(view, R.id.bt_add, "field 'btAdd'", Button.class);
    viewBtAdd = view;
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

    target.uvpImgpage = null;
    target.btAdd = null;

    // viewBtAdd is the same view as btAdd, kept here so the listener can still be removed after
    // the fragment field is nulled.
    viewBtAdd.setOnClickListener(null);
    viewBtAdd = null;

    this.target = null;
  }
}
