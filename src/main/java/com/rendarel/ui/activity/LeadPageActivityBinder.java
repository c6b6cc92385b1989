/*
 * Connects LeadPageActivity to its pager, its four image views, the lead container and a start
 * button. Taps on the start button go to the no-argument onViewClicked(). The binder keeps its own
 * reference to the button, so unbind can remove the listener after clearing the activity's fields.
 * unbind works once; a second call throws.
 */
package com.rendarel.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.rendarel.R;

/**
 * Binds LeadPageActivity's views. img1 to img4, llLead and btStartMain are plain View fields, so no
 * cast is done and any view type under those ids fits.
 */
public class LeadPageActivityBinder<T extends LeadPageActivity> implements Unbinder {
  protected T target;

  /**
   * This is the same view as target.btStartMain, held here so it can still be reached after that
   * field is nulled in unbind.
   */
  private View viewBtStartMain;

  public LeadPageActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.vp = finder.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.img1 = finder.findRequiredView(source, R.id.img1, "field 'img1'");
    target.img2 = finder.findRequiredView(source, R.id.img2, "field 'img2'");
    target.img3 = finder.findRequiredView(source, R.id.img3, "field 'img3'");
    target.img4 = finder.findRequiredView(source, R.id.img4, "field 'img4'");
    target.llLead = finder.findRequiredView(source, R.id.ll_lead, "field 'llLead'");
    view = finder.findRequiredView(source, R.id.bt_start_main, "field 'btStartMain' and method 'onViewClicked'");
    target.btStartMain = view;
    viewBtStartMain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The view argument is dropped because the target's handler takes none; only this one
        // button routes here.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vp = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
    target.llLead = null;
    target.btStartMain = null;

    viewBtStartMain.setOnClickListener(null);
    viewBtStartMain = null;

    this.target = null;
  }
}
