package com.rendarel.di;

import com.rendarel.model.api.service.LocalCache;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Factory for the LocalCache service, created from the Retrofit that retrofitProvider supplies at
 * each get().
 */
public final class ApiServiceBFactory implements Factory<LocalCache> {
	
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public ApiServiceBFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {  
    assert module != null;
    this.module = module;
    // Asserts run only with assertions enabled; otherwise a null provider surfaces as a
    // NullPointerException in get().
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LocalCache get() {  
    return provideApiServiceB();
  }
  
  public static Factory<LocalCache> create(NetworkModule module, Provider<Retrofit> retrofitProvider) {  
    return new ApiServiceBFactory(module, retrofitProvider);
  }
  
  /** Proxies {@link NetworkModule#provideApiServiceB(retrofit2.Retrofit)}. */
  public LocalCache provideApiServiceB() {  
    LocalCache result = module.provideApiServiceB(retrofitProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
  
  
}
