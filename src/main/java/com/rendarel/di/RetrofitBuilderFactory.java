/*
 * Gives out a Retrofit.Builder from NetworkModule.provideRetrofitBuilder, which constructs an
 * empty builder on every call; this factory adds no caching, so repeated get() calls yield
 * distinct builders.
 */
package com.rendarel.di;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class RetrofitBuilderFactory implements Factory<Retrofit.Builder> {
	
  private final NetworkModule module;

  public RetrofitBuilderFactory(NetworkModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Retrofit.Builder get() {  
    return provideRetrofitBuilder();
  }
  
  public static Factory<Retrofit.Builder> create(NetworkModule module) {  
    return new RetrofitBuilderFactory(module);
  }
  
  /** Proxies {@link NetworkModule#provideRetrofitBuilder()}. */
  public Retrofit.Builder provideRetrofitBuilder() {  
    // Builders come back unconfigured; base URL, client and adapters are set later by the module's
    // buildRetrofit.
    Retrofit.Builder result = module.provideRetrofitBuilder();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
  
  
}
