// Stand-in for Realm's model base class (Realm's native core cannot load on a desktop JVM).
package io.realm;

public abstract class RealmObject {
}
