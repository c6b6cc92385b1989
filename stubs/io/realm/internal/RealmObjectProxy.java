package io.realm.internal;

/**
 * Stand-in for Realm's generated-proxy interface; the stand-in store makes no proxies, so no
 * stored object implements it.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
