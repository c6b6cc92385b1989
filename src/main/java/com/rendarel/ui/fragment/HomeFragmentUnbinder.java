/*
 * Binds HomeFragment's toolbar, app bar, navigation rows, list and title row into its fields, and
 * attaches one debounced click listener to each of five more views. Each listener forwards the
 * clicked view to onViewClicked(View). The five views are held in private fields of this object
 * rather than the fragment, and unbind needs them to remove the listeners before it drops every
 * reference. unbind must run once, after binding.
 */
package com.rendarel.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.rendarel.R;

/**
 * Binds HomeFragment's views. The five click views all route to onViewClicked(View), which tells
 * them apart by id; they are kept only here, so unbind can detach them.
 */
public class HomeFragmentUnbinder<T extends HomeFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; null marks a spent binding.
   */
  protected T target;

  private View viewHomeCorp;

  private View viewHomeGrid;

  private View viewHomeSimilar;

  private View viewHomeClean;

  private View viewTvHomeEndOptimizing;

  public HomeFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each click view: every lookup is stored in its own field before the listener is
    // set, so unbind can reach it.
    View view;
    target.tb_home = finder.findRequiredViewAsType(source, R.id.tb_home, "field 'tb_home'", Toolbar.class);
    target.mAblMainNavigate = finder.findRequiredViewAsType(source, R.id.abl_main_navigate, "field 'mAblMainNavigate'", AppBarLayout.class);
    target.mTlNavigate = finder.findRequiredViewAsType(source, R.id.tl_navigate, "field 'mTlNavigate'", LinearLayout.class);
    target.mLlNavigate = finder.findRequiredViewAsType(source, R.id.ll_navigate, "field 'mLlNavigate'", LinearLayout.class);
    target.rcHome = finder.findRequiredViewAsType(source, R.id.rc_home, "field 'rcHome'", RecyclerView.class);
    target.ll_home_title_nomal = finder.findRequiredViewAsType(source, R.id.ll_home_title_nomal, "field 'll_home_title_nomal'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.home_corp, "method 'onViewClicked'");
    viewHomeCorp = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has run again
    // after the previous one, so a double tap calls onViewClicked only once. Because the flag is
    // shared, this also holds across different views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.home_grid, "method 'onViewClicked'");
    viewHomeGrid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.home_similar, "method 'onViewClicked'");
    viewHomeSimilar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.home_clean, "method 'onViewClicked'");
    viewHomeClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_home_end_optimizing, "method 'onViewClicked'");
    viewTvHomeEndOptimizing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tb_home = null;
    target.mAblMainNavigate = null;
    target.mTlNavigate = null;
    target.mLlNavigate = null;
    target.rcHome = null;
    target.ll_home_title_nomal = null;

    // Removing the listener matters because each anonymous listener holds the fragment; without
    // this, a view that outlives the binding would keep the fragment reachable.
    viewHomeCorp.setOnClickListener(null);
    viewHomeCorp = null;
    viewHomeGrid.setOnClickListener(null);
    viewHomeGrid = null;
    viewHomeSimilar.setOnClickListener(null);
    viewHomeSimilar = null;
    viewHomeClean.setOnClickListener(null);
    viewHomeClean = null;
    viewTvHomeEndOptimizing.setOnClickListener(null);
    viewTvHomeEndOptimizing = null;

    this.target = null;
  }
}
