package com.rendarel.model.data;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import javax.inject.Inject;

public class RealmDataSource implements DataSource {

    /**
     * Each instance opens rendarel.realm; a schema change deletes the file instead of migrating
     * it.
     */
    private Realm realm = Realm.getInstance(new RealmConfiguration.Builder()
            .deleteRealmIfMigrationNeeded()
            .name("rendarel.realm")
            .build());

    @Inject
    public RealmDataSource() {
    }


}
