/*
 * Builds the LocalCache service for the graph: get() calls provideLocalCache(), which first pulls
 * a Retrofit from retrofitProvider, passes it to NetworkModule.provideLocalCache and then rejects
 * a null result.
 */
package com.rendarel.di;

import com.rendarel.model.api.service.LocalCache;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LocalCacheFactory implements Factory<LocalCache> {
	
  private final NetworkModule module;
  /**
   * Read on each get(), so which Retrofit instance backs the service is decided by this provider,
   * not by this factory.
   */
  private final Provider<Retrofit> retrofitProvider;

  public LocalCacheFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {  
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LocalCache get() {  
    return provideLocalCache();
  }
  
  public static Factory<LocalCache> create(NetworkModule module, Provider<Retrofit> retrofitProvider) {  
    return new LocalCacheFactory(module, retrofitProvider);
  }
  
  /** Proxies {@link NetworkModule#provideLocalCache(retrofit2.Retrofit)}. */
  public LocalCache provideLocalCache() {  
    // The provider runs before the module call; an exception from it propagates and the module is
    // never reached.
    LocalCache result = module.provideLocalCache(retrofitProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
  
  
}
