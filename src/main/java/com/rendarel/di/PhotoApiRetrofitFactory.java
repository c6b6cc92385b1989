/*
 * Produces a Retrofit via NetworkModule.providePhotoApiRetrofit, fetching a builder and a client
 * from its providers on every get() and rejecting a null result from the module.
 */
package com.rendarel.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Factory for Retrofit that delegates to providePhotoApiRetrofit; that method and provideLocalCacheRetrofit
 * share a base URL, so the instances are configured alike.
 */
public final class PhotoApiRetrofitFactory implements Factory<Retrofit> {
	
  private final NetworkModule module;
  /**
   * The module sets base URL, client and adapters on this builder before calling build(), so the
   * builder's state after a call depends on what the provider handed out.
   */
  private final Provider<Retrofit.Builder> builderProvider;
  /**
   * The client passed on becomes the Retrofit's HTTP client, so its cache and timeouts apply to
   * every service created from the result.
   */
  private final Provider<OkHttpClient> clientProvider;

  public PhotoApiRetrofitFactory(NetworkModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {  
    assert module != null;
    this.module = module;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {  
    return providePhotoApiRetrofit();
  }
  
  public static Factory<Retrofit> create(NetworkModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {  
    return new PhotoApiRetrofitFactory(module, builderProvider, clientProvider);
  }
  
  /** Proxies {@link NetworkModule#providePhotoApiRetrofit(retrofit2.Retrofit.Builder, okhttp3.OkHttpClient)}. */
  public Retrofit providePhotoApiRetrofit() {  
    // Arguments are resolved left to right, builder then client, before the module runs; an
    // exception from either provider leaves the module uncalled.
    Retrofit result = module.providePhotoApiRetrofit(builderProvider.get(), clientProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
  
  
}
