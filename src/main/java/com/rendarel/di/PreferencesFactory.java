/*
 * Binds the Preferences interface to AppPreferences: each get() draws an AppPreferences from
 * modelProvider and returns it through AppModule.providePreferences, which passes the same object
 * back typed as Preferences.
 */
package com.rendarel.di;

import com.rendarel.model.data2.AppPreferences;
import com.rendarel.model.data2.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesFactory implements Factory<Preferences> {
	
  private final AppModule module;
  /**
   * Resolved only inside get(), so constructing this factory creates no AppPreferences.
   */
  private final Provider<AppPreferences> modelProvider;

  public PreferencesFactory(AppModule module, Provider<AppPreferences> modelProvider) {  
    assert module != null;
    this.module = module;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public Preferences get() {  
    return providePreferences();
  }
  
  public static Factory<Preferences> create(AppModule module, Provider<AppPreferences> modelProvider) {  
    return new PreferencesFactory(module, modelProvider);
  }
  
  /** Proxies {@link AppModule#providePreferences(com.rendarel.model.data2.AppPreferences)}. */
  public Preferences providePreferences() {  
    // The null check can only trip if modelProvider yields null, because the module returns its
    // argument as is.
    Preferences result = module.providePreferences(modelProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
  
  
}
