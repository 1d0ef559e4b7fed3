/*
 * A related-app record stored in Realm, holding an id, a display name and a package name. Its
 * getters and setters route through realmGet$ and realmSet$ in the same way as Content.
 * RealmHelper replaces the whole set on save, returns random picks from it and sums the ids.
 */
package com.alrotor.wallpapers.model;

import io.realm.RealmObject;
import io.realm.RelatedAppRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class RelatedApp extends RealmObject implements RelatedAppRealmProxyInterface {

    private int id;
    private String name;
    private String packageName;

    /**
     * Attaches the object context only when the instance is a Realm proxy; plain objects built
     * with new skip this step.
     */
    public RelatedApp() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Returns 0 when no id was set, so such a record adds nothing to RealmHelper's id total.
     */
    public int getId() {
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getPackageName() {
        return realmGet$packageName();
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$packageName() {
        return packageName;
    }

    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$packageName(String packageName) {
        this.packageName = packageName;
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setPackageName(String packageName) {
        realmSet$packageName(packageName);
    }

    @Override
    public String toString() {
        return "RelatedApp{" +
                "id=" + realmGet$id() +
                ", name='" + realmGet$name() + '\'' +
                ", packageName='" + realmGet$packageName() + '\'' +
                '}';
    }
}
