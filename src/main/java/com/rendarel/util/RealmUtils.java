package com.rendarel.util;

import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;
import io.realm.Realm;
import io.realm.RealmModel;

/**
 * 本地数据库（Realm）读写
 */
public class RealmUtils {

    /**
     * All stored records of the class, as unmanaged copies so they can be read on any thread. The
     * store is read on the thread that subscribes.
     */
    public static <T extends RealmModel> Flowable<List<T>> findAll(final Class<T> clazz) {
        return Flowable.fromCallable(new Callable<List<T>>() {
            @Override
            public List<T> call() throws Exception {
                Realm realm = Realm.getDefaultInstance();
                try {
                    return realm.copyFromRealm(realm.where(clazz).findAll());
                } finally {
                    realm.close();
                }
            }
        });
    }

    /**
     * Stores one record in its own transaction.
     */
    public static void addData(RealmModel data) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            realm.copyToRealm(data);
            realm.commitTransaction();
        } finally {
            realm.close();
        }
    }
}
