// Stand-in for Realm's configuration (Realm's native core cannot load on a desktop JVM); the
// in-memory store has nothing to migrate.
package io.realm;

public class RealmConfiguration {

    public static class Builder {

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
