package com.rendarel.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Factory for Retrofit that delegates to provideRetrofitClient; both module methods use the same
 * base URL, so either yields an equivalent instance.
 */
public final class RetrofitFactory implements Factory<Retrofit> {
	
  private final NetworkModule module;
  private final Provider<Retrofit.Builder> builderProvider;
  private final Provider<OkHttpClient> clientProvider;

  public RetrofitFactory(NetworkModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {  
    assert module != null;
    this.module = module;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {  
    return provideRetrofit();
  }
  
  public static Factory<Retrofit> create(NetworkModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {  
    return new RetrofitFactory(module, builderProvider, clientProvider);
  }
  
  /** Proxies {@link NetworkModule#provideRetrofitClient(retrofit2.Retrofit.Builder, okhttp3.OkHttpClient)}. */
  public Retrofit provideRetrofit() {  
    // Both providers are read on every call, so a builder and a client are requested anew each
    // time.
    Retrofit result = module.provideRetrofitClient(builderProvider.get(), clientProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
  
  
}
