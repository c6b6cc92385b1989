/*
 * Supplies an OkHttpClient.Builder by calling NetworkModule.provideOkHttpBuilder on each get();
 * the module constructs a new builder per call, so this factory alone hands out a distinct builder
 * every time.
 */
package com.rendarel.di;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

public final class OkHttpBuilderFactory implements Factory<OkHttpClient.Builder> {
	
  private final NetworkModule module;

  public OkHttpBuilderFactory(NetworkModule module) {  
    // A null module is caught here only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public OkHttpClient.Builder get() {  
    return provideOkHttpBuilder();
  }
  
  public static Factory<OkHttpClient.Builder> create(NetworkModule module) {  
    return new OkHttpBuilderFactory(module);
  }
  
  /** Proxies {@link NetworkModule#provideOkHttpBuilder()}. */
  public OkHttpClient.Builder provideOkHttpBuilder() {  
    OkHttpClient.Builder result = module.provideOkHttpBuilder();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
  
  
}
