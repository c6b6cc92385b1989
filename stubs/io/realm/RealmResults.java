package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for Realm's RealmResults: a list of the records read from the store.
 */
public class RealmResults<E extends RealmModel> extends ArrayList<E> {

    RealmResults(Collection<E> records) {
        super(records);
    }
}
