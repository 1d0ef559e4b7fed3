// Stand-in for the accessor interface that Realm's annotation processor makes for RelatedApp.
package io.realm;

public interface RelatedAppRealmProxyInterface {

    int realmGet$id();

    String realmGet$name();

    String realmGet$packageName();

    void realmSet$name(String name);

    void realmSet$packageName(String packageName);
}
