package io.realm;

import java.io.Serializable;

/**
 * Stand-in for Realm's RealmObject: the base of the beans the stand-in store holds.
 */
public abstract class RealmObject implements RealmModel, Serializable {
    private static final long serialVersionUID = 1L;
}
