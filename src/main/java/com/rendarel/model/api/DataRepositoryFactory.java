/*
 * Supplies DataRepository instances for injection. create stores two providers, and each get call
 * asks them for a PhotoApi and a LocalCache and constructs a new DataRepository, so this factory
 * keeps no instance.
 */
package com.rendarel.model.api;

import com.rendarel.model.api.service.LocalCache;
import com.rendarel.model.api.service.PhotoApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataRepositoryFactory implements Factory<DataRepository> {
    private final Provider<PhotoApi> apiProvider;

    private final Provider<LocalCache> cacheProvider;

    public DataRepositoryFactory(
            Provider<PhotoApi> apiProvider, Provider<LocalCache> cacheProvider) {
        // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
        // stored and fails later, inside get.
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert cacheProvider != null;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public DataRepository get() {
        return new DataRepository(apiProvider.get(), cacheProvider.get());
    }

    public static Factory<DataRepository> create(
            Provider<PhotoApi> apiProvider, Provider<LocalCache> cacheProvider) {
        return new DataRepositoryFactory(apiProvider, cacheProvider);
    }
}
