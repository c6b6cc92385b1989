/*
 * Binds the EditcompleteActivity layout, storing eight views on the activity and attaching click
 * listeners to eleven views, all of which forward to onViewClicked. Only toolbar_yes is both a
 * stored field and a click target. The other ten clickable views are looked up just to attach a
 * listener, so the binder's own fields are their only references. unbind clears the eight activity
 * fields, removes every listener it added and then nulls the activity, after which any further
 * call throws.
 */
package com.rendarel.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.google.android.gms.ads.NativeExpressAdView;
import com.rendarel.R;

/**
 * T lets a subclass of EditcompleteActivity use these bindings. The activity fields it writes must
 * be visible to this package.
 */
public class EditcompleteActivityBinder<T extends EditcompleteActivity> implements Unbinder {
  protected T activity;

  /**
   * toolbar_yes is also held in activity.toolbar_yes. This copy outlives that field being cleared
   * in unbind, so the listener can still be removed.
   */
  private View viewToolbarYes;

  /**
   * The views from here down have no activity field, so these references are the only way unbind
   * can detach their listeners.
   */
  private View viewToolbarBack;

  private View viewFacebook;

  private View viewInstagram;

  private View viewTwitter;

  private View viewMessenger;

  private View viewNext;

  private View viewCompress;

  private View viewGoPuzzle;

  private View viewSimilar;

  private View viewClean;

  public EditcompleteActivityBinder(final T activity, Finder finder, Object source) {
    this.activity = activity;

    View view;
    activity.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // Both find and cast throw on a missing id or a view that is not an ImageView, and the error
    // message names the field.
    view = finder.findRequiredView(source, R.id.toolbar_yes, "field 'toolbar_yes' and method 'onViewClicked'");
    activity.toolbar_yes = finder.castView(view, R.id.toolbar_yes, "field 'toolbar_yes'", ImageView.class);
    viewToolbarYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.ivEditComplete = finder.findRequiredViewAsType(source, R.id.iv_edit_complete, "field 'ivEditComplete'", ImageView.class);
    activity.tvPath = finder.findRequiredViewAsType(source, R.id.tv_path, "field 'tvPath'", TextView.class);
    activity.ivGo = finder.findRequiredViewAsType(source, R.id.iv_go, "field 'ivGo'", ImageView.class);
    activity.tvGo = finder.findRequiredViewAsType(source, R.id.tv_go, "field 'tvGo'", TextView.class);
    activity.adFarme = finder.findRequiredViewAsType(source, R.id.adFarme, "field 'adFarme'", FrameLayout.class);
    // Cast to NativeExpressAdView, not the AdView used in the clean-complete binder, so the layout
    // must declare that class under this id.
    activity.adView = finder.findRequiredViewAsType(source, R.id.adView, "field 'adView'", NativeExpressAdView.class);
    // The description names only the method because no field receives this view. A missing id
    // still makes construction throw.
    view = finder.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // The facebock, instagram, twitter and messenger icons each get the same shared handler, and
    // so does every click target below.
    view = finder.findRequiredView(source, R.id.iv_facebock, "method 'onViewClicked'");
    viewFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_instagram, "method 'onViewClicked'");
    viewInstagram = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_twitter, "method 'onViewClicked'");
    viewTwitter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_messenger, "method 'onViewClicked'");
    viewMessenger = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // bt_next, bt_compress, iv_go_puzzle, iv_similar and ic_clean follow the same pattern, so a
    // new view added here is delivered to that same onViewClicked.
    view = finder.findRequiredView(source, R.id.bt_next, "method 'onViewClicked'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_compress, "method 'onViewClicked'");
    viewCompress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_go_puzzle, "method 'onViewClicked'");
    viewGoPuzzle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_similar, "method 'onViewClicked'");
    viewSimilar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ic_clean, "method 'onViewClicked'");
    viewClean = view;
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
    // Throws on a repeated call, before any null listener field below could be dereferenced.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");

    activity.toolbarTitle = null;
    activity.toolbar_yes = null;
    activity.ivEditComplete = null;
    activity.tvPath = null;
    activity.ivGo = null;
    activity.tvGo = null;
    activity.adFarme = null;
    activity.adView = null;

    // This block covers all eleven click targets, including the ten that the activity-field block
    // above does not touch.
    viewToolbarYes.setOnClickListener(null);
    viewToolbarYes = null;
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewFacebook.setOnClickListener(null);
    viewFacebook = null;
    viewInstagram.setOnClickListener(null);
    viewInstagram = null;
    viewTwitter.setOnClickListener(null);
    viewTwitter = null;
    viewMessenger.setOnClickListener(null);
    viewMessenger = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewCompress.setOnClickListener(null);
    viewCompress = null;
    viewGoPuzzle.setOnClickListener(null);
    viewGoPuzzle = null;
    viewSimilar.setOnClickListener(null);
    viewSimilar = null;
    viewClean.setOnClickListener(null);
    viewClean = null;

    // Cleared last, so the guard only trips after a complete unbind.
    this.activity = null;
  }
}
