package com.rendarel.model.data;

import dagger.internal.Factory;

/**
 * Single-constant enum serving as a Dagger Factory; each get() or createDataSource() call builds a
 * new RealmDataSource, which opens its own Realm.
 */
public enum RealmDataSourceFactory implements Factory<RealmDataSource> {

    INSTANCE;

    @Override
    public RealmDataSource get() {
        return createDataSource();
    }

    public RealmDataSource createDataSource() {
        return new RealmDataSource();
    }

    public static Factory<RealmDataSource> factory() {
        return INSTANCE;
    }

}
