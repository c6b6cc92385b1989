/*
 * Exposes the local data store as com.rendarel.model.data.DataSource: each get() takes a
 * RealmDataSource from modelProvider and passes it through AppModule.provideLocalRepository, which
 * returns that same object typed as the interface.
 */
package com.rendarel.di;

import com.rendarel.model.data.RealmDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The fully qualified type keeps this DataSource apart from the model.api DataSource handled by
 * RemoteRepositoryFactory.
 */
public final class LocalRepositoryFactory implements Factory<com.rendarel.model.data.DataSource> {
	
  private final AppModule module;
  private final Provider<RealmDataSource> modelProvider;

  public LocalRepositoryFactory(AppModule module, Provider<RealmDataSource> modelProvider) {  
    assert module != null;
    this.module = module;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public com.rendarel.model.data.DataSource get() {  
    return provideLocalRepository();
  }
  
  public static Factory<com.rendarel.model.data.DataSource> create(AppModule module, Provider<RealmDataSource> modelProvider) {  
    return new LocalRepositoryFactory(module, modelProvider);
  }
  
  /** Proxies {@link AppModule#provideLocalRepository(com.rendarel.model.data.RealmDataSource)}. */
  public com.rendarel.model.data.DataSource provideLocalRepository() {  
    com.rendarel.model.data.DataSource result = module.provideLocalRepository(modelProvider.get());
    // A null here can only come from modelProvider, since the module returns its argument
    // unchanged.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
  
  
}
