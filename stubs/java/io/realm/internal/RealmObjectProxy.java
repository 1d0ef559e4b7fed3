// Stand-in for Realm's managed-object proxy (Realm's native core cannot load on a desktop JVM);
// the in-memory store keeps plain objects, so nothing implements it.
package io.realm.internal;

public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
