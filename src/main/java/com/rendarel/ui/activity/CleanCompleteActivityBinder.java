/*
 * Binds the views of the CleanCompleteActivity layout to the activity's fields, sends clicks on
 * five of them to the activity's onViewClicked, and undoes both in unbind. The constructor finds
 * each view by resource id through the Finder in source and casts it to the field's type. For
 * clickable views it also keeps its own reference, so the listener can be removed later. The
 * binder holds the activity from construction until unbind clears it, so unbind can succeed only
 * once, after the constructor has finished.
 */
package com.rendarel.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.google.android.gms.ads.AdView;
import com.rendarel.R;

/**
 * T lets a subclass of CleanCompleteActivity use the same bindings. The activity fields are
 * assigned directly from this class, so they cannot be private.
 */
public class CleanCompleteActivityBinder<T extends CleanCompleteActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null as the marker that bindings are
   * cleared.
   */
  protected T activity;

  /**
   * Kept apart from activity.toolbarBack so unbind can still detach the listener after that
   * activity field has been nulled.
   */
  private View viewToolbarBack;

  private View viewCompleteDeep;

  private View viewCompleteEdit;

  private View viewCompleteGo;

  private View viewCompleteClean;

  public CleanCompleteActivityBinder(final T activity, Finder finder, Object source) {
    this.activity = activity;

    View view;
    // findRequiredView throws when the id is absent from source, and the exception message uses
    // this description. castView throws if the view is not an ImageView. A layout missing any of
    // these views therefore fails construction instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onViewClicked'");
    activity.toolbarBack = finder.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    viewToolbarBack = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a fast double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls the same handler with itself as the argument, so the activity
        // must tell them apart by the view it receives.
        activity.onViewClicked(v);
      }
    });
    activity.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    activity.rlToolbar = finder.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    activity.tvCompleteZipNum = finder.findRequiredViewAsType(source, R.id.tv_complete_zip_num, "field 'tvCompleteZipNum'", TextView.class);
    activity.tvCompleteZipSpec = finder.findRequiredViewAsType(source, R.id.tv_complete_zip_spec, "field 'tvCompleteZipSpec'", TextView.class);
    activity.tvCompleteTitle = finder.findRequiredViewAsType(source, R.id.tv_complete_title, "field 'tvCompleteTitle'", TextView.class);
    activity.tvCompleteText = finder.findRequiredViewAsType(source, R.id.tv_complete_text, "field 'tvCompleteText'", TextView.class);
    // The deep, edit, go and clean rows repeat the back button's steps: find, cast to
    // LinearLayout, remember, attach the listener.
    view = finder.findRequiredView(source, R.id.ll_clean_complete_deep, "field 'll_clean_complete_deep' and method 'onViewClicked'");
    activity.ll_clean_complete_deep = finder.castView(view, R.id.ll_clean_complete_deep, "field 'll_clean_complete_deep'", LinearLayout.class);
    viewCompleteDeep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_clean_complete_edit, "field 'll_clean_complete_edit' and method 'onViewClicked'");
    activity.ll_clean_complete_edit = finder.castView(view, R.id.ll_clean_complete_edit, "field 'll_clean_complete_edit'", LinearLayout.class);
    viewCompleteEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_clean_complete_go, "field 'll_clean_complete_go' and method 'onViewClicked'");
    activity.ll_clean_complete_go = finder.castView(view, R.id.ll_clean_complete_go, "field 'll_clean_complete_go'", LinearLayout.class);
    viewCompleteGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_clean_complete_clean, "field 'll_clean_complete_clean' and method 'onViewClicked'");
    activity.ll_clean_complete_clean = finder.castView(view, R.id.ll_clean_complete_clean, "field 'll_clean_complete_clean'", LinearLayout.class);
    viewCompleteClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.ll_clean_top = finder.findRequiredViewAsType(source, R.id.ll_clean_top, "field 'll_clean_top'", LinearLayout.class);
    activity.adFarme = finder.findRequiredViewAsType(source, R.id.adFarme, "field 'adFarme'", FrameLayout.class);
    // Cast to the Google Mobile Ads AdView, so a view of another class under this id fails
    // construction.
    activity.adView = finder.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  public void unbind() {
    T activity = this.activity;
    // A second call throws here instead of hitting a NullPointerException on the listener view
    // fields, which the first call already nulled.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the activity's references to the bound views so they are no longer reachable through
    // the activity.
    activity.toolbarBack = null;
    activity.toolbarTitle = null;
    activity.rlToolbar = null;
    activity.tvCompleteZipNum = null;
    activity.tvCompleteZipSpec = null;
    activity.tvCompleteTitle = null;
    activity.tvCompleteText = null;
    activity.ll_clean_complete_deep = null;
    activity.ll_clean_complete_edit = null;
    activity.ll_clean_complete_go = null;
    activity.ll_clean_complete_clean = null;
    activity.ll_clean_top = null;
    activity.adFarme = null;
    activity.adView = null;

    // Each anonymous listener captures the activity, so removing it breaks the link from the view
    // back to the activity.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewCompleteDeep.setOnClickListener(null);
    viewCompleteDeep = null;
    viewCompleteEdit.setOnClickListener(null);
    viewCompleteEdit = null;
    viewCompleteGo.setOnClickListener(null);
    viewCompleteGo = null;
    viewCompleteClean.setOnClickListener(null);
    viewCompleteClean = null;

    // Cleared last, so the guard above trips only after every field and listener has been
    // released.
    this.activity = null;
  }
}
