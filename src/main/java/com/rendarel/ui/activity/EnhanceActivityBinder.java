/*
 * Binds the EnhanceActivity layout. The toolbar title and icon, two picture ImageViews, a SeekBar,
 * ivBt and three ImgBottonView controls become activity fields. Clicks on the toolbar's yes and
 * back items and on the contrast, bluegrey and saturation controls all go to onViewClicked. unbind
 * clears the nine fields, the five listeners and then the activity reference, and can run only
 * once.
 */
package com.rendarel.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.rendarel.R;
import com.rendarel.widget.ImgBottonView;

/**
 * T lets a subclass of EnhanceActivity use these bindings. The fields it writes cannot be private
 * to the activity.
 */
public class EnhanceActivityBinder<T extends EnhanceActivity> implements Unbinder {
  protected T activity;

  private View viewToolbarYes;

  private View viewContrast;

  private View viewBluegrey;

  private View viewSaturation;

  /**
   * The back view has no activity field, so this reference is the only handle unbind has for
   * removing its listener.
   */
  private View viewToolbarBack;

  public EnhanceActivityBinder(final T activity, Finder finder, Object source) {
    this.activity = activity;

    View view;
    activity.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The id is toolbar_yes but the field is toolbarIcon. The description names the field, so a
    // missing or wrongly typed view is reported under that name.
    view = finder.findRequiredView(source, R.id.toolbar_yes, "field 'toolbarIcon' and method 'onViewClicked'");
    activity.toolbarIcon = finder.castView(view, R.id.toolbar_yes, "field 'toolbarIcon'", ImageView.class);
    viewToolbarYes = view;
    // The debouncing listener ignores rapid repeated taps. Every click target here calls the same
    // handler, which receives the view that was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.enhancePicture = finder.findRequiredViewAsType(source, R.id.enhancePicture, "field 'enhancePicture'", ImageView.class);
    activity.sbEnhance = finder.findRequiredViewAsType(source, R.id.sb_enhance, "field 'sbEnhance'", SeekBar.class);
    activity.enhanceOld = finder.findRequiredViewAsType(source, R.id.enhance_old, "field 'enhanceOld'", ImageView.class);
    activity.ivBt = finder.findRequiredViewAsType(source, R.id.iv_bt, "field 'ivBt'", ImageView.class);
    // The contrast, bluegrey and saturation views must be ImgBottonView instances in the layout,
    // or castView fails construction.
    view = finder.findRequiredView(source, R.id.contrast, "field 'ibvContrast' and method 'onViewClicked'");
    activity.ibvContrast = finder.castView(view, R.id.contrast, "field 'ibvContrast'", ImgBottonView.class);
    viewContrast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bluegrey, "field 'ibvBluegrey' and method 'onViewClicked'");
    activity.ibvBluegrey = finder.castView(view, R.id.bluegrey, "field 'ibvBluegrey'", ImgBottonView.class);
    viewBluegrey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.saturation, "field 'ibvSaturation' and method 'onViewClicked'");
    activity.ibvSaturation = finder.castView(view, R.id.saturation, "field 'ibvSaturation'", ImgBottonView.class);
    viewSaturation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // Bound for its click only. A missing id still throws, with a description naming the method.
    view = finder.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T activity = this.activity;
    // A second call throws here, because the first call nulled both this reference and the
    // listener view fields.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");

    activity.toolbarTitle = null;
    activity.toolbarIcon = null;
    activity.enhancePicture = null;
    activity.sbEnhance = null;
    activity.enhanceOld = null;
    activity.ivBt = null;
    activity.ibvContrast = null;
    activity.ibvBluegrey = null;
    activity.ibvSaturation = null;

    // Removing the listeners releases the anonymous listeners that capture the activity.
    viewToolbarYes.setOnClickListener(null);
    viewToolbarYes = null;
    viewContrast.setOnClickListener(null);
    viewContrast = null;
    viewBluegrey.setOnClickListener(null);
    viewBluegrey = null;
    viewSaturation.setOnClickListener(null);
    viewSaturation = null;
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;

    // Set last so the guard above reflects a completed unbind.
    this.activity = null;
  }
}
