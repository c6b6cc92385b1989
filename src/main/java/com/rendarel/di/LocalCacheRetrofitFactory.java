/*
 * Produces a Retrofit via NetworkModule.provideLocalCacheRetrofit, drawing a Retrofit.Builder and
 * an OkHttpClient from its two providers on every get() and passing them in that order.
 */
package com.rendarel.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Factory for Retrofit that delegates to provideLocalCacheRetrofit; both module methods use the same
 * base URL, so either yields an equivalent instance.
 */
public final class LocalCacheRetrofitFactory implements Factory<Retrofit> {
	
  private final NetworkModule module;
  /**
   * The module configures the builder it receives in place before building, so whether each call
   * starts from a fresh or a shared builder depends on the binding behind this provider.
   */
  private final Provider<Retrofit.Builder> builderProvider;
  /**
   * The client given here becomes the HTTP client of the built Retrofit, so its cache, interceptor
   * and timeouts apply to every service created from it.
   */
  private final Provider<OkHttpClient> clientProvider;

  public LocalCacheRetrofitFactory(NetworkModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {  
    assert module != null;
    this.module = module;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {  
    return provideLocalCacheRetrofit();
  }
  
  public static Factory<Retrofit> create(NetworkModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {  
    return new LocalCacheRetrofitFactory(module, builderProvider, clientProvider);
  }
  
  /** Proxies {@link NetworkModule#provideLocalCacheRetrofit(retrofit2.Retrofit.Builder, okhttp3.OkHttpClient)}. */
  public Retrofit provideLocalCacheRetrofit() {  
    // Java evaluates the arguments left to right, so the builder is fetched before the client; a
    // failure in either propagates from here without calling the module.
    Retrofit result = module.provideLocalCacheRetrofit(builderProvider.get(), clientProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
  
  
}
