package io.realm;

/**
 * Stand-in for Realm's RealmModel: marks a class the local store can hold.
 */
public interface RealmModel {
}
