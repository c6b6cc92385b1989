/*
 * Fits CleanAdapter.ViewHolder into ButterKnife's ViewBinder contract by wrapping the target,
 * finder and source in a CleanViewHolderUnbinder, which it returns as the Unbinder.
 */
package com.rendarel.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CleanAdapter$ViewHolder_ViewBinder
  implements ViewBinder<CleanAdapter.ViewHolder>
{
  public Unbinder bind(Finder finder, CleanAdapter.ViewHolder target, Object source)
  {
    return new CleanViewHolderUnbinder<>(target, finder, source);
  }
}
