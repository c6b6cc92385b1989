/*
 * Builds the app's OkHttpClient: get() fetches a builder from builderProvider and hands it to
 * NetworkModule.provideOkHttpClient, which adds the offline-cache interceptor, a 20 MiB disk cache
 * and the timeouts before building.
 */
package com.rendarel.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
	
  private final NetworkModule module;
  private final Provider<OkHttpClient.Builder> builderProvider;

  public OkHttpClientFactory(NetworkModule module, Provider<OkHttpClient.Builder> builderProvider) {  
    assert module != null;
    this.module = module;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  @Override
  public OkHttpClient get() {  
    return provideOkHttpClient();
  }
  
  public static Factory<OkHttpClient> create(NetworkModule module, Provider<OkHttpClient.Builder> builderProvider) {  
    return new OkHttpClientFactory(module, builderProvider);
  }
  
  /** Proxies {@link NetworkModule#provideOkHttpClient(okhttp3.OkHttpClient.Builder)}. */
  public OkHttpClient provideOkHttpClient() {  
    // The factory keeps nothing between calls: each call builds a new client with a new Cache over
    // the same directory, on whatever builder the provider returns.
    OkHttpClient result = module.provideOkHttpClient(builderProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
  
  
}
