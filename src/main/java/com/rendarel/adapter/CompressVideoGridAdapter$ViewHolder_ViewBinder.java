/*
 * Fits CompressVideoGridAdapter.ViewHolder into ButterKnife's ViewBinder contract by wrapping the
 * target, finder and source in a CompressVideoViewHolderUnbinder, which it returns as the
 * Unbinder.
 */
package com.rendarel.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CompressVideoGridAdapter$ViewHolder_ViewBinder
  implements ViewBinder<CompressVideoGridAdapter.ViewHolder>
{
  public Unbinder bind(Finder finder, CompressVideoGridAdapter.ViewHolder target, Object source)
  {
    return new CompressVideoViewHolderUnbinder<>(target, finder, source);
  }
}
