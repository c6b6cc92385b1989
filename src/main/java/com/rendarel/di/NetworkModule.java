package com.rendarel.di;

import com.rendarel.app.StoragePaths;
import com.rendarel.model.api.service.LocalCache;
import com.rendarel.model.api.service.PhotoApi;
import com.rendarel.util.SystemUtil;

import dagger.Module;
import dagger.Provides;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * This module is dedicated to all dependencies sources from the network necessary to the running the android app
 */
@Module
public class NetworkModule {
  @Provides @Singleton Retrofit.Builder provideRetrofitBuilder() { return new Retrofit.Builder(); }
  /**
   * The builder is shared; provideOkHttpClient mutates it, so a second call on the same builder
   * would add another interceptor.
   */
  @Provides @Singleton OkHttpClient.Builder provideOkHttpBuilder() { return new OkHttpClient.Builder(); }

  @Provides @Singleton OkHttpClient provideOkHttpClient(OkHttpClient.Builder builder ) {
    // 20 * 1024 * 1024 = 20,971,520 bytes, the upper bound of the disk cache.
    int cacheSize = 20 * 1024 * 1024;
    File cacheDirectory = new File( StoragePaths.netCacheDir );
    Cache cache = new Cache( cacheDirectory, cacheSize );
    // Offline requests are forced to the cache; on a cache miss OkHttp returns a 504 response
    // instead of trying the network.
    builder.addInterceptor( new Interceptor() {
      @Override
      public okhttp3.Response intercept( Chain chain ) throws IOException {
        //get normal request
        Request request = chain.request();
        //check if network is not connected
        if(!SystemUtil.isNetworkConnected()) {
          //set the cache control to force cache
          request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        //proceed normally
        Response response = chain.proceed( request );
        //check for network connectivity
        if (SystemUtil.isNetworkConnected()) {
          //if connected, set response cache for 0 minutes
          int maxAge = 0;
          response = response.newBuilder()
                  .header("Cache-Control", "public, max-age=" + maxAge)
                  .removeHeader("Pragma")
                  .build();
        } else {
          //if not connected, set response cache for 7 days
          int maxStale = 60 * 60 * 24 * 7;
          response = response.newBuilder()
                  .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                  .removeHeader("Pragma")
                  .build();
        }
        //return the changed response object
        return response;
      }
    } );
    builder.cache( cache );
    // Timeouts are in seconds: 10 to connect, and 20 each for reads and writes.
    builder.connectTimeout( 10, TimeUnit.SECONDS );
    builder.readTimeout( 20, TimeUnit.SECONDS );
    builder.writeTimeout( 20, TimeUnit.SECONDS );
    builder.retryOnConnectionFailure( true );
    return builder.build();
  }

  /**
   * Retrofit requires the base URL to end in '/', otherwise baseUrl throws.
   */
  @Provides @Singleton @Named("photoApi") Retrofit providePhotoApiRetrofit(Retrofit.Builder builder, OkHttpClient client) { return buildRetrofit( builder, client, "http://api.gallery.example:9001/" ); }
  @Provides @Singleton @Named("localCache") Retrofit provideLocalCacheRetrofit(Retrofit.Builder builder, OkHttpClient client) { return buildRetrofit( builder, client, "http://api.gallery.example:9001/" ); }

  private Retrofit buildRetrofit(Retrofit.Builder builder, OkHttpClient client, String baseUrl) {
    // Every service created from this Retrofit returns RxJava 2 types and parses bodies with Gson.
    // The system property rendarel.baseUrl, when set, replaces the given base URL.
    return builder.baseUrl(System.getProperty("rendarel.baseUrl", baseUrl))
                  .client( client )
                  .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                  .addConverterFactory(GsonConverterFactory.create())
                  .build();
  }

  /**
   * Both services come from the Retrofit passed in, so they share its client, cache and
   * interceptor.
   */
  @Provides @Singleton PhotoApi providePhotoApi(@Named("photoApi") Retrofit retrofit) { return retrofit.create(PhotoApi.class); }
  @Provides @Singleton LocalCache provideLocalCache(@Named("localCache") Retrofit retrofit) { return retrofit.create(LocalCache.class); }
}
