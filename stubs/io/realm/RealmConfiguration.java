package io.realm;

import java.io.File;

/**
 * Stand-in for Realm's RealmConfiguration: the store's name (its folder under the app's files
 * dir) and whether an unreadable (old-schema) store is deleted.
 */
public class RealmConfiguration {
    static final String DEFAULT_NAME = "default.realm";
    final File dir;
    final boolean deleteRealmIfMigrationNeeded;

    private RealmConfiguration(Builder builder) {
        dir = new File(builder.filesDir, builder.name);
        deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
    }

    public static class Builder {
        private final File filesDir;
        private String name = DEFAULT_NAME;
        private boolean deleteRealmIfMigrationNeeded;

        public Builder() {
            filesDir = Realm.filesDir();
        }

        public Builder deleteRealmIfMigrationNeeded() {
            deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
