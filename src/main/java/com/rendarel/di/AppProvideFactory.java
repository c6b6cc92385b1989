/*
 * Wraps AppModule.provideApp() as a Factory<App>: each get() asks the module again and throws
 * NullPointerException on null, so a module built with a null App fails at the first get(), not at
 * construction.
 */
package com.rendarel.di;

import com.rendarel.app.App;

import dagger.internal.Factory;

public final class AppProvideFactory implements Factory<App> {
	
  private final AppModule module;

  public AppProvideFactory(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public App get() {  
    return provideApp();
  }
  
  public static Factory<App> create(AppModule module) {  
    return new AppProvideFactory(module);
  }
  
  /** Proxies {@link AppModule#provideApp()}. */
  public App provideApp() {  
    App result = module.provideApp();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
  
  
}
