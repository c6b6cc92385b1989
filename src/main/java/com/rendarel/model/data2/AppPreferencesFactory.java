/*
 * Enum singleton factory: create returns INSTANCE, and every get call builds a new AppPreferences
 * rather than reusing one.
 */
package com.rendarel.model.data2;

import dagger.internal.Factory;

public enum AppPreferencesFactory implements Factory<AppPreferences> {
  INSTANCE;

  @Override public AppPreferences get() {
    return createPreferences();
  }

  public AppPreferences createPreferences() {
    return new AppPreferences();
  }

  public static Factory<AppPreferences> create() {
    return INSTANCE;
  }
}
