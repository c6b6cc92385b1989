/*
 * Looks up each ad view of a FindFragmentAdapter.AdHolder by resource id and stores it in the
 * holder's fields, then clears those fields on unbind. The constructor does all the binding in one
 * pass. unbind sets the same nine fields to null and drops the target, so it can run only once.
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

public class FindAdHolderUnbinder<T extends FindFragmentAdapter.AdHolder> implements Unbinder {
  protected T target;

  public FindAdHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if no view has this id in source or if the view has a different
    // type. The quoted field name only labels that failure.
    target.adView = finder.findRequiredViewAsType(source, R.id.adView, "field 'adView'", NativeExpressAdView.class);
    target.adIcon = finder.findRequiredViewAsType(source, R.id.ad_icon, "field 'adIcon'", ImageView.class);
    target.ad = finder.findRequiredViewAsType(source, R.id.ad, "field 'ad'", ImageView.class);
    target.adImg = finder.findRequiredViewAsType(source, R.id.ad_img, "field 'adImg'", ImageView.class);
    target.adTitle = finder.findRequiredViewAsType(source, R.id.ad_title, "field 'adTitle'", TextView.class);
    target.adRating = finder.findRequiredViewAsType(source, R.id.ad_rating, "field 'adRating'", RatingBar.class);
    target.abBt = finder.findRequiredViewAsType(source, R.id.ab_bt, "field 'abBt'", Button.class);
    target.adText = finder.findRequiredViewAsType(source, R.id.ad_text, "field 'adText'", TextView.class);
    target.adll = finder.findRequiredViewAsType(source, R.id.ad_ll, "field 'adll'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws, so callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.adView = null;
    target.adIcon = null;
    target.ad = null;
    target.adImg = null;
    target.adTitle = null;
    target.adRating = null;
    target.abBt = null;
    target.adText = null;
    target.adll = null;

    // Dropping the reference lets the holder be released and marks these bindings as cleared.
    this.target = null;
  }
}
