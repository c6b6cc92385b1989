/*
 * Builds the application object graph once, in initialize, and serves it through getRepository and
 * getLocalStore. The network chain runs from the OkHttp builder to the client, then to two
 * Retrofit instances that share one Retrofit.Builder provider, then to the PhotoApi and LocalCache
 * services, which feed DataRepository and finally the repository DataSource. Every provider except
 * dataRepositoryProvider is wrapped in ScopedProvider, so each of them creates its object at most
 * once per component.
 */
package com.rendarel.di.component;

import com.rendarel.app.App;
import com.rendarel.di.AppModule;
import com.rendarel.di.AppProvideFactory;
import com.rendarel.di.PreferencesFactory;
import com.rendarel.di.LocalCacheFactory;
import com.rendarel.di.LocalRepositoryFactory;
import com.rendarel.di.NetworkModule;
import com.rendarel.di.OkHttpBuilderFactory;
import com.rendarel.di.OkHttpClientFactory;
import com.rendarel.di.PhotoApiFactory;
import com.rendarel.di.RemoteRepositoryFactory;
import com.rendarel.di.RetrofitBuilderFactory;
import com.rendarel.di.PhotoApiRetrofitFactory;
import com.rendarel.di.LocalCacheRetrofitFactory;
import com.rendarel.model.api.DataRepository;
import com.rendarel.model.api.DataRepositoryFactory;
import com.rendarel.model.api.DataSource;
import com.rendarel.model.api.service.LocalCache;
import com.rendarel.model.api.service.PhotoApi;
import com.rendarel.model.data.RealmDataSourceFactory;
import com.rendarel.model.data2.AppPreferencesFactory;
import com.rendarel.model.data2.Preferences;

import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppComponentImpl implements AppComponent {
  private Provider<App> appProvider;

  /**
   * Fully qualified because it is the model.data DataSource, a different type from the imported
   * model.api DataSource.
   */
  private Provider<com.rendarel.model.data.DataSource> databaseProvider;

  private Provider<Retrofit.Builder> retrofitBuilderProvider;

  private Provider<OkHttpClient.Builder> okHttpBuilderProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Retrofit> photoApiRetrofitProvider;

  private Provider<PhotoApi> photoApiProvider;

  private Provider<Retrofit> localCacheRetrofitProvider;

  private Provider<LocalCache> localCacheProvider;

  private Provider<DataRepository> dataRepositoryProvider;

  private Provider<DataSource> repositoryProvider;

  private Provider<Preferences> localStoreProvider;

  private AppComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.appProvider = ScopedProvider.create(AppProvideFactory.create(builder.appModule));
    this.databaseProvider =
        ScopedProvider.create(
            LocalRepositoryFactory.create(builder.appModule, RealmDataSourceFactory.factory()));
    this.retrofitBuilderProvider = ScopedProvider.create(RetrofitBuilderFactory.create(builder.httpModule));
    this.okHttpBuilderProvider = ScopedProvider.create(OkHttpBuilderFactory.create(builder.httpModule));
    // Built from okHttpBuilderProvider, which must already be assigned; being scoped, one client
    // serves both Retrofit instances.
    this.okHttpClientProvider =
      ScopedProvider.create(OkHttpClientFactory.create(builder.httpModule, okHttpBuilderProvider));
    this.photoApiRetrofitProvider =
        ScopedProvider.create(
            PhotoApiRetrofitFactory.create(
                builder.httpModule, retrofitBuilderProvider, okHttpClientProvider));
    this.photoApiProvider = ScopedProvider.create(PhotoApiFactory.create(builder.httpModule, photoApiRetrofitProvider));
    // Uses the same builder and client providers as the photo API Retrofit, but is a separate
    // provider with its own cached Retrofit.
    this.localCacheRetrofitProvider = ScopedProvider.create(LocalCacheRetrofitFactory.create(builder.httpModule, retrofitBuilderProvider, okHttpClientProvider));
    this.localCacheProvider = ScopedProvider.create(LocalCacheFactory.create(builder.httpModule, localCacheRetrofitProvider));
    // Not wrapped in ScopedProvider, unlike the providers around it.
    this.dataRepositoryProvider = DataRepositoryFactory.create(photoApiProvider, localCacheProvider);
    this.repositoryProvider =
        ScopedProvider.create(
            RemoteRepositoryFactory.create(builder.appModule, dataRepositoryProvider));
    this.localStoreProvider = ScopedProvider.create(PreferencesFactory.create(builder.appModule, AppPreferencesFactory.create()));
  }

  @Override
  public DataSource getRepository() {
    return repositoryProvider.get();
  }

  @Override
  public Preferences getLocalStore() {
    return localStoreProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private NetworkModule httpModule;

    private Builder() {}

    /**
     * Only appModule is required; without setHttpModule a new NetworkModule is used.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      if (httpModule == null) {
        this.httpModule = new NetworkModule();
      }
      return new AppComponentImpl(this);
    }

    public Builder setAppModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }

    public Builder setHttpModule(NetworkModule httpModule) {
      if (httpModule == null) {
        throw new NullPointerException("httpModule");
      }
      this.httpModule = httpModule;
      return this;
    }
  }
}
