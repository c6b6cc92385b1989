/*
 * Binds the ad views of a HomeAdapter.AdHolder into its fields by resource id and releases them on
 * unbind. It matches the binder for the find screen's ad holder, but it sets eight fields and has
 * no adImg. Construction binds everything in one pass. unbind nulls the fields and the target, and
 * a second call throws IllegalStateException.
 */
package com.rendarel.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.google.android.gms.ads.NativeExpressAdView;
import com.rendarel.R;

public class HomeAdHolderUnbinder<T extends HomeAdapter.AdHolder> implements Unbinder {
  protected T target;

  public HomeAdHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup requires a view with this id and type to exist in source. The quoted name only
    // labels the failure.
    target.adView = finder.findRequiredViewAsType(source, R.id.adView, "field 'adView'", NativeExpressAdView.class);
    target.adIcon = finder.findRequiredViewAsType(source, R.id.ad_icon, "field 'adIcon'", ImageView.class);
    target.ad = finder.findRequiredViewAsType(source, R.id.ad, "field 'ad'", ImageView.class);
    target.adTitle = finder.findRequiredViewAsType(source, R.id.ad_title, "field 'adTitle'", TextView.class);
    target.adRating = finder.findRequiredViewAsType(source, R.id.ad_rating, "field 'adRating'", RatingBar.class);
    target.abBt = finder.findRequiredViewAsType(source, R.id.ab_bt, "field 'abBt'", Button.class);
    target.adText = finder.findRequiredViewAsType(source, R.id.ad_text, "field 'adText'", TextView.class);
    target.adll = finder.findRequiredViewAsType(source, R.id.ad_ll, "field 'adll'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.adView = null;
    target.adIcon = null;
    target.ad = null;
    target.adTitle = null;
    target.adRating = null;
    target.abBt = null;
    target.adText = null;
    target.adll = null;

    // Clearing target here is what makes any later unbind throw.
    this.target = null;
  }
}
