// Stand-in for the accessor interface that Realm's annotation processor makes for Content.
package io.realm;

import java.util.Date;

public interface ContentRealmProxyInterface {

    Integer realmGet$categoryId();

    Date realmGet$date();

    int realmGet$id();

    String realmGet$media();

    String realmGet$photo();

    String realmGet$text();

    String realmGet$title();

    void realmSet$categoryId(Integer categoryId);

    void realmSet$date(Date date);

    void realmSet$media(String media);

    void realmSet$photo(String photo);

    void realmSet$text(String text);

    void realmSet$title(String title);
}
