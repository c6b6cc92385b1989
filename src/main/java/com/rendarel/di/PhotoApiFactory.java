/*
 * Creates the PhotoApi service: providePhotoApi() pulls a Retrofit from retrofitProvider and lets
 * NetworkModule.providePhotoApi turn it into a PhotoApi implementation with retrofit.create,
 * rejecting a null result.
 */
package com.rendarel.di;

import com.rendarel.model.api.service.PhotoApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PhotoApiFactory implements Factory<PhotoApi> {
	
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public PhotoApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {  
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PhotoApi get() {  
    return providePhotoApi();
  }
  
  public static Factory<PhotoApi> create(NetworkModule module, Provider<Retrofit> retrofitProvider) {  
    return new PhotoApiFactory(module, retrofitProvider);
  }
  
  /** Proxies {@link NetworkModule#providePhotoApi(retrofit2.Retrofit)}. */
  public PhotoApi providePhotoApi() {  
    // The service inherits the client, base URL and adapters of the Retrofit it gets; one built by
    // the module's buildRetrofit makes its methods return RxJava 2 types and parse bodies with
    // Gson.
    PhotoApi result = module.providePhotoApi(retrofitProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
  
  
}
