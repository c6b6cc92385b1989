/*
 * Connects a ZipCompleteActivity to its layout. Twelve views are looked up by id and stored in the
 * target's fields. Three of them, the toolbar back icon and two LinearLayout rows, also get click
 * listeners, and each passes the clicked view to the target's onViewClicked. unbind nulls all
 * twelve fields, detaches the three listeners and clears target, so it can succeed only once per
 * binding.
 */
package com.rendarel.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.google.android.gms.ads.AdView;
import com.rendarel.R;

public class ZipCompleteBinding<T extends ZipCompleteActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind ends; unbind relies on its nullness to reject a second
   * call.
   */
  protected T target;

  /**
   * These three fields keep the clickable views apart from the target's fields, so unbind can
   * still reach them to remove listeners after nulling the target's references.
   */
  private View viewToolbarBack;

  private View viewCompleteNextOne;

  private View viewCompleteCompressOther;

  public ZipCompleteBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView is used here because the untyped view is needed three
    // times: for the typed field, for viewToolbarBack and for the listener.
    view = finder.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onViewClicked'");
    target.toolbarBack = finder.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    viewToolbarBack = view;
    // The handler forwards v, so one onViewClicked receives clicks from all three views and must
    // tell them apart by the view it is given. The debouncing wrapper drops repeat clicks that
    // arrive before it re-enables.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvCompleteZipNum = finder.findRequiredViewAsType(source, R.id.tv_complete_zip_num, "field 'tvCompleteZipNum'", TextView.class);
    target.tvSum = finder.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvSum'", TextView.class);
    target.tvCompleteZipSpec = finder.findRequiredViewAsType(source, R.id.tv_complete_zip_spec, "field 'tvCompleteZipSpec'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_complete_next_one, "field 'llCompleteNextOne' and method 'onViewClicked'");
    target.llCompleteNextOne = finder.castView(view, R.id.ll_complete_next_one, "field 'llCompleteNextOne'", LinearLayout.class);
    viewCompleteNextOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_complete_compress_other, "field 'llCompleteCompressOther' and method 'onViewClicked'");
    target.llCompleteCompressOther = finder.castView(view, R.id.ll_complete_compress_other, "field 'llCompleteCompressOther'", LinearLayout.class);
    viewCompleteCompressOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivZipCompleteNext = finder.findRequiredViewAsType(source, R.id.iv_zip_complete_next, "field 'ivZipCompleteNext'", ImageView.class);
    target.ivZipCompleteOther = finder.findRequiredViewAsType(source, R.id.iv_zip_complete_other, "field 'ivZipCompleteOther'", ImageView.class);
    target.tvZipCompleteOther = finder.findRequiredViewAsType(source, R.id.tv_zip_complete_other, "field 'tvZipCompleteOther'", TextView.class);
    // The ad container and the ad view are both required bindings, so a layout without either id
    // throws before construction finishes.
    target.adFarme = finder.findRequiredViewAsType(source, R.id.adFarme, "field 'adFarme'", FrameLayout.class);
    target.adView = finder.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a repeat call, because the end of the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.tvCompleteZipNum = null;
    target.tvSum = null;
    target.tvCompleteZipSpec = null;
    target.llCompleteNextOne = null;
    target.llCompleteCompressOther = null;
    target.ivZipCompleteNext = null;
    target.ivZipCompleteOther = null;
    target.tvZipCompleteOther = null;
    target.adFarme = null;
    target.adView = null;

    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewCompleteNextOne.setOnClickListener(null);
    viewCompleteNextOne = null;
    viewCompleteCompressOther.setOnClickListener(null);
    viewCompleteCompressOther = null;

    this.target = null;
  }
}
