/*
 * Gives FindFragment to Butter Knife's ViewBinder interface: bind forwards to bindFragment, which
 * wraps the target, finder and source in a FindFragmentUnbinder.
 */
package com.rendarel.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FindFragment_ViewBinder implements ViewBinder<FindFragment> {
  @Override
  public Unbinder bind(Finder finder, FindFragment target, Object source) {
    return bindFragment(finder, target, source);
  }

  public Unbinder bindFragment(Finder finder, FindFragment target, Object source) {
    return new FindFragmentUnbinder<>(target, finder, source);
  }
}
