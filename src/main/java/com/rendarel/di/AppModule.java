/*
 * Binds app-wide types for the dependency graph: the App passed to the constructor, and three
 * interfaces each mapped to a concrete class the graph builds, so an injection point asking for
 * the interface receives that class's instance unchanged.
 */
package com.rendarel.di;

import com.rendarel.app.App;
import com.rendarel.model.api.DataRepository;
import com.rendarel.model.api.DataSource;
import com.rendarel.model.data.RealmDataSource;
import com.rendarel.model.data2.AppPreferences;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * This module is dedicated to all dependencies necessary to the running the android app globally.
 */
@Module
public class AppModule {
    private final App app;

    public AppModule(App app) { this.app = app; }

    @Provides @Singleton App provideApp() { return app; }

    @Provides @Singleton
    DataSource provideRemoteRepository(DataRepository repository) { return repository; }

    /**
     * Two different DataSource types are bound here; the fully qualified model.data name keeps
     * this one apart from the model.api one above.
     */
    @Provides @Singleton
    com.rendarel.model.data.DataSource provideLocalRepository(RealmDataSource repository) { return repository; }

    @Provides @Singleton
    com.rendarel.model.data2.Preferences providePreferences(AppPreferences preferences) { return preferences; }

}
