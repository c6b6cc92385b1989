/*
 * Fits FindFragmentAdapter.AdHolder into ButterKnife's ViewBinder contract by wrapping the target,
 * finder and source in a FindAdHolderUnbinder, which it returns as the Unbinder.
 */
package com.rendarel.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FindFragmentAdapter$AdHolder_ViewBinder
  implements ViewBinder<FindFragmentAdapter.AdHolder>
{
  public Unbinder bind(Finder finder, FindFragmentAdapter.AdHolder target, Object source)
  {
    return new FindAdHolderUnbinder<>(target, finder, source);
  }
}
