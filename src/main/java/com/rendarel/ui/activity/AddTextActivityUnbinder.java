/*
 * Binds the views of an AddTextActivity layout into that activity's fields and sends clicks on
 * nine views to its single onViewClicked method, then undoes all of it in unbind. The constructor
 * looks each view up through the Finder against the given source and writes fourteen of them into
 * the target. For each clickable view it also keeps its own reference, so unbind can still detach
 * the listener after the target's fields are nulled. unbind clears the target fields, then the
 * listeners, then the target, and a second call throws IllegalStateException.
 */
package com.rendarel.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.rendarel.R;
import com.rendarel.widget.ImgBottonView;

public class AddTextActivityUnbinder<T extends AddTextActivity> implements Unbinder {
  /**
   * Held from construction until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * This and the other private View fields keep the clicked views only so unbind can remove their
   * listeners; they are not exposed to the target.
   */
  private View toolbarYesView;

  private View btFontView;

  private View btColorView;

  private View btOpacityView;

  private View btAddtextView;

  private View tvFont1View;

  private View tvFont2View;

  private View tvFont3View;

  private View toolbarBackView;

  /**
   * The description strings passed to the Finder name the field or method being bound and appear
   * in the error Butter Knife raises when a required view is missing from the source.
   */
  public AddTextActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.toolbar_yes, "field 'toolbarYes' and method 'onViewClicked'");
    // castView checks that the view found for toolbar_yes is an ImageView before it is stored in
    // the target's field.
    target.toolbarYes = finder.castView(view, R.id.toolbar_yes, "field 'toolbarYes'", ImageView.class);
    toolbarYesView = view;
    // Every click handler in this constructor forwards to the same onViewClicked, so the activity
    // must tell the views apart by their id. DebouncingOnClickListener holds back repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_font, "field 'btFont' and method 'onViewClicked'");
    target.btFont = finder.castView(view, R.id.bt_font, "field 'btFont'", ImgBottonView.class);
    btFontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_color, "field 'btColor' and method 'onViewClicked'");
    target.btColor = finder.castView(view, R.id.bt_color, "field 'btColor'", ImgBottonView.class);
    btColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_opacity, "field 'btOpacity' and method 'onViewClicked'");
    target.btOpacity = finder.castView(view, R.id.bt_opacity, "field 'btOpacity'", ImgBottonView.class);
    btOpacityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flImg = finder.findRequiredViewAsType(source, R.id.fl_img, "field 'flImg'", FrameLayout.class);
    view = finder.findRequiredView(source, R.id.bt_addtext, "field 'btAddtext' and method 'onViewClicked'");
    target.btAddtext = finder.castView(view, R.id.bt_addtext, "field 'btAddtext'", ImgBottonView.class);
    btAddtextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rc_color = finder.findRequiredViewAsType(source, R.id.rc_color, "field 'rc_color'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.tv_font1, "field 'tvFont1' and method 'onViewClicked'");
    target.tvFont1 = finder.castView(view, R.id.tv_font1, "field 'tvFont1'", TextView.class);
    tvFont1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_font2, "field 'tvFont2' and method 'onViewClicked'");
    target.tvFont2 = finder.castView(view, R.id.tv_font2, "field 'tvFont2'", TextView.class);
    tvFont2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_font3, "field 'tvFont3' and method 'onViewClicked'");
    target.tvFont3 = finder.castView(view, R.id.tv_font3, "field 'tvFont3'", TextView.class);
    tvFont3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llFont = finder.findRequiredViewAsType(source, R.id.ll_font, "field 'llFont'", LinearLayout.class);
    target.sbAddtext = finder.findRequiredViewAsType(source, R.id.sb_addtext, "field 'sbAddtext'", SeekBar.class);
    target.flAddtext = finder.findRequiredViewAsType(source, R.id.fl_addtext, "field 'flAddtext'", FrameLayout.class);
    // toolbar_back is bound for its click only; the target gets no field for it, so unbind has no
    // field to null, only the listener to remove.
    view = finder.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read into a local so the null check and the clearing below work on one value.
    T target = this.target;
    // A second unbind finds target already null and fails here rather than calling into views that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarTitle = null;
    target.toolbarYes = null;
    target.btFont = null;
    target.btColor = null;
    target.btOpacity = null;
    target.flImg = null;
    target.btAddtext = null;
    target.rc_color = null;
    target.tvFont1 = null;
    target.tvFont2 = null;
    target.tvFont3 = null;
    target.llFont = null;
    target.sbAddtext = null;
    target.flAddtext = null;

    // Removing each listener drops the anonymous handler, which holds the target, from the view.
    toolbarYesView.setOnClickListener(null);
    toolbarYesView = null;
    btFontView.setOnClickListener(null);
    btFontView = null;
    btColorView.setOnClickListener(null);
    btColorView = null;
    btOpacityView.setOnClickListener(null);
    btOpacityView = null;
    btAddtextView.setOnClickListener(null);
    btAddtextView = null;
    tvFont1View.setOnClickListener(null);
    tvFont1View = null;
    tvFont2View.setOnClickListener(null);
    tvFont2View = null;
    tvFont3View.setOnClickListener(null);
    tvFont3View = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;

    // Cleared last, after the fields and listeners, so the guard above rejects any later call.
    this.target = null;
  }
}
