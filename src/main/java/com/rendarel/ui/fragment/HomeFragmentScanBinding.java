/*
 * Binds the scan icon and three counter TextViews of HomeFragmentScan on construction and releases
 * them in unbind. Binding fails at once if any of the four ids is missing or of another type, and
 * unbind may run only once.
 */
package com.rendarel.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rendarel.R;

/**
 * Binds HomeFragmentScan's scan icon and its three counters.
 */
public class HomeFragmentScanBinding<T extends HomeFragmentScan> implements Unbinder {
  protected T target;

  public HomeFragmentScanBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mIvHomeScan = finder.findRequiredViewAsType(source, R.id.iv_home_scan, "field 'mIvHomeScan'", ImageView.class);
    target.mTvHomeScanPicNum = finder.findRequiredViewAsType(source, R.id.tv_home_scan_picNum, "field 'mTvHomeScanPicNum'", TextView.class);
    target.mTvHomeScanVideoNum = finder.findRequiredViewAsType(source, R.id.tv_home_scan_videoNum, "field 'mTvHomeScanVideoNum'", TextView.class);
    target.mTvHomeScanTotalSize = finder.findRequiredViewAsType(source, R.id.tv_home_scan_totalSize, "field 'mTvHomeScanTotalSize'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHomeScan = null;
    target.mTvHomeScanPicNum = null;
    target.mTvHomeScanVideoNum = null;
    target.mTvHomeScanTotalSize = null;

    // Nulling target marks the binding as spent; the check above turns a repeat call into an
    // IllegalStateException.
    this.target = null;
  }
}
