/*
 * Exposes the activity hosting a FragmentModule's fragment as a Factory; each get() asks the
 * module again, so the host current at call time is returned.
 */
package com.rendarel.di;

import android.support.v7.app.AppCompatActivity;

import dagger.internal.Factory;

public final class FragmentActivityFactory implements Factory<AppCompatActivity> {
	
  private final FragmentModule module;

  public FragmentActivityFactory(FragmentModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public AppCompatActivity get() {  
    return provideActivity();
  }
  
  public static Factory<AppCompatActivity> create(FragmentModule module) {  
    return new FragmentActivityFactory(module);
  }
  
  /** Proxies {@link FragmentModule#provideActivity()}. */
  public AppCompatActivity provideActivity() {  
    // Null before the fragment attaches or after it detaches, and that case ends in the exception
    // below.
    AppCompatActivity result = module.provideActivity();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
  
  
}
