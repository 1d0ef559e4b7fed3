// Stand-in for Realm's sort order (Realm's native core cannot load on a desktop JVM).
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
