/*
 * Exposes the activity held by an ActivityModule as a Factory: get() defers to provideActivity(),
 * which asks the module on every call and turns a null activity into a NullPointerException.
 */
package com.rendarel.di;

import android.support.v7.app.AppCompatActivity;

import dagger.internal.Factory;

public final class ActivityProvideFactory implements Factory<AppCompatActivity> {
	
  private final ActivityModule module;

  public ActivityProvideFactory(ActivityModule module) {  
    // Checked only when Java assertions are enabled; otherwise a null module fails at the first
    // get() instead.
    assert module != null;
    this.module = module;
  }

  @Override
  public AppCompatActivity get() {  
    return provideActivity();
  }
  
  public static Factory<AppCompatActivity> create(ActivityModule module) {  
    return new ActivityProvideFactory(module);
  }
  
  /** Proxies {@link ActivityModule#provideActivity()}. */
  public AppCompatActivity provideActivity() {  
    AppCompatActivity result = module.provideActivity();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
  
  
}
