/*
 * Assigns six views from JigsawModelActivity's layout to its fields in the constructor and sets
 * them back to null in unbind; no click handling is attached. Each lookup casts to the field's
 * type and fails if the id is missing or holds another view type. unbind throws if it is called
 * again after target has been cleared.
 */
package com.rendarel.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rendarel.R;
import com.rendarel.widget.JigsawModelLayout;

public class JigsawModelActivityBinder<T extends JigsawModelActivity> implements Unbinder {
  protected T target;

  public JigsawModelActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbarBack = finder.findRequiredViewAsType(source, R.id.toolbar_back, "field 'mToolbarBack'", ImageView.class);
    // jml_view must be a JigsawModelLayout and rl_jigsaw a RelativeLayout, or the cast fails.
    target.mJigsawView = finder.findRequiredViewAsType(source, R.id.jml_view, "field 'mJigsawView'", JigsawModelLayout.class);
    target.mJigsawViewParent = finder.findRequiredViewAsType(source, R.id.rl_jigsaw, "field 'mJigsawViewParent'", RelativeLayout.class);
    target.mBottomIvRandom = finder.findRequiredViewAsType(source, R.id.iv_item_random, "field 'mBottomIvRandom'", ImageView.class);
    target.mBottomRvSelect = finder.findRequiredViewAsType(source, R.id.rv_select, "field 'mBottomRvSelect'", RecyclerView.class);
    target.toolbarOk = finder.findRequiredViewAsType(source, R.id.toolbar_ok, "field 'toolbarOk'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarBack = null;
    target.mJigsawView = null;
    target.mJigsawViewParent = null;
    target.mBottomIvRandom = null;
    target.mBottomRvSelect = null;
    target.toolbarOk = null;

    // Nulling target last is what makes any further unbind throw.
    this.target = null;
  }
}
