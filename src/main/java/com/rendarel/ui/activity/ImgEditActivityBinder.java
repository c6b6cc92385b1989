/*
 * Wires ImgEditActivity's layout views into its fields and sends taps on six of them to the
 * activity's onViewClicked(View); unbind undoes both. The constructor finds every view through the
 * Butter Knife Finder from the given source. For each clickable view it also keeps its own
 * reference, so unbind can detach the listener after the activity's fields are cleared. The binder
 * must be constructed before unbind is called. unbind works only once: a second call throws
 * because target is already null.
 */
package com.rendarel.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.rendarel.R;
import com.rendarel.widget.ImgBottonView;

public class ImgEditActivityBinder<T extends ImgEditActivity> implements Unbinder {
  protected T target;

  /**
   * This field and the other view fields hold the clickable views apart from the target's fields.
   * unbind nulls the target's fields first and still needs these references to remove the
   * listeners.
   */
  private View viewToolbarBack;

  private View viewToolbarOk;

  private View viewBtCrop;

  private View viewBtFitter;

  private View viewBtText;

  private View viewBtAdjust;

  /**
   * Each lookup fails at once if the id is missing from source. The quoted description, naming the
   * field and the handler method, goes into that error.
   */
  public ImgEditActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The view is fetched as a plain View and then cast, because one reference both fills
    // toolbarBack and receives the listener. castView fails if the layout gives this id a
    // different type.
    view = finder.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onViewClicked'");
    target.toolbarBack = finder.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    viewToolbarBack = view;
    // All six listeners call the same onViewClicked(v), so the activity must tell the buttons
    // apart by v. Debouncing drops any tap that arrives before clicks have been re-enabled after
    // the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivEdit = finder.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.ivEditOld = finder.findRequiredViewAsType(source, R.id.iv_edit_old, "field 'ivEditOld'", ImageView.class);
    target.ivBt = finder.findRequiredViewAsType(source, R.id.iv_bt, "field 'ivBt'", ImageView.class);
    target.scaleView = finder.findRequiredViewAsType(source, R.id.scale_view, "field 'scaleView'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.toolbar_ok, "field 'toolbarOk' and method 'onViewClicked'");
    target.toolbarOk = finder.castView(view, R.id.toolbar_ok, "field 'toolbarOk'", TextView.class);
    viewToolbarOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_crop, "field 'btCrop' and method 'onViewClicked'");
    // btCrop, btFitter, btText and btAdjust must be ImgBottonView instances in the layout, or the
    // cast fails.
    target.btCrop = finder.castView(view, R.id.bt_crop, "field 'btCrop'", ImgBottonView.class);
    viewBtCrop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_fitter, "field 'btFitter' and method 'onViewClicked'");
    target.btFitter = finder.castView(view, R.id.bt_fitter, "field 'btFitter'", ImgBottonView.class);
    viewBtFitter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_text, "field 'btText' and method 'onViewClicked'");
    target.btText = finder.castView(view, R.id.bt_text, "field 'btText'", ImgBottonView.class);
    viewBtText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_adjust, "field 'btAdjust' and method 'onViewClicked'");
    target.btAdjust = finder.castView(view, R.id.bt_adjust, "field 'btAdjust'", ImgBottonView.class);
    viewBtAdjust = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied into a local. A second unbind finds null here and throws before it
    // touches the view fields.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarTitle = null;
    target.toolbarBack = null;
    target.ivEdit = null;
    target.ivEditOld = null;
    target.ivBt = null;
    target.scaleView = null;
    target.toolbarOk = null;
    target.btCrop = null;
    target.btFitter = null;
    target.btText = null;
    target.btAdjust = null;

    // Removing the listeners is needed because the anonymous listeners capture target, so the
    // views would otherwise keep pointing back to the activity.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewToolbarOk.setOnClickListener(null);
    viewToolbarOk = null;
    viewBtCrop.setOnClickListener(null);
    viewBtCrop = null;
    viewBtFitter.setOnClickListener(null);
    viewBtFitter = null;
    viewBtText.setOnClickListener(null);
    viewBtText = null;
    viewBtAdjust.setOnClickListener(null);
    viewBtAdjust = null;

    // target is cleared last, and only after this does a later unbind throw.
    this.target = null;
  }
}
