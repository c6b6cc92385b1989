/*
 * Provides the model.api DataSource by taking a DataRepository from modelProvider on every get()
 * and returning it through AppModule.provideRemoteRepository, which hands back the same object as
 * the interface type.
 */
package com.rendarel.di;

import com.rendarel.model.api.DataRepository;
import com.rendarel.model.api.DataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This is com.rendarel.model.api.DataSource, not the model.data type produced by
 * LocalRepositoryFactory.
 */
public final class RemoteRepositoryFactory implements Factory<DataSource> {
	
  private final AppModule module;
  private final Provider<DataRepository> modelProvider;

  public RemoteRepositoryFactory(AppModule module, Provider<DataRepository> modelProvider) {  
    assert module != null;
    this.module = module;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public DataSource get() {  
    return provideRemoteRepository();
  }
  
  public static Factory<DataSource> create(AppModule module, Provider<DataRepository> modelProvider) {  
    return new RemoteRepositoryFactory(module, modelProvider);
  }
  
  /** Proxies {@link AppModule#provideRemoteRepository(com.rendarel.model.api.DataRepository)}. */
  public DataSource provideRemoteRepository() {  
    // Any null result stems from modelProvider, since the module call returns its argument
    // unchanged.
    DataSource result = module.provideRemoteRepository(modelProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
  
  
}
