/*
 * A content record stored in Realm, holding a date, category, title, text, photo, media and id.
 * Each public getter and setter goes through a matching realmGet$ or realmSet$ method. On a plain
 * object these read or write the field; a Realm proxy subclass can override them to use the
 * database. RealmHelper saves lists of these records, reads them back sorted by id and takes the
 * top id as the last one seen.
 */
package com.alrotor.wallpapers.model;

import io.realm.ContentRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class Content extends RealmObject implements ContentRealmProxyInterface {

    private Date date;
    /**
     * A boxed Integer, so a record can have no category and getCategoryId may return null.
     */
    private Integer categoryId;
    private String title;
    private String text;
    private String photo;
    private String media;
    private int id;

    /**
     * When Realm creates this object as a proxy, its object context is attached here before any
     * accessor runs. For an object made with new, this does nothing.
     */
    public Content() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Integer getCategoryId() {
        return realmGet$categoryId();
    }

    public Date getDate() {
        return realmGet$date();
    }

    /**
     * id is a primitive int, so an unset id reads as 0. RealmHelper sorts content by this value
     * and picks the last id from it.
     */
    public int getId() {
        return realmGet$id();
    }

    public String getMedia() {
        return realmGet$media();
    }

    public String getPhoto() {
        return realmGet$photo();
    }

    public String getText() {
        return realmGet$text();
    }

    public String getTitle() {
        return realmGet$title();
    }

    /**
     * The public getters and setters touch the fields only through these accessors, so overriding
     * the accessors redirects all reads and writes.
     */
    @Override
    public Integer realmGet$categoryId() {
        return categoryId;
    }

    @Override
    public Date realmGet$date() {
        return date;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$media() {
        return media;
    }

    @Override
    public String realmGet$photo() {
        return photo;
    }

    @Override
    public String realmGet$text() {
        return text;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$categoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void realmSet$date(Date date) {
        this.date = date;
    }

    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$media(String media) {
        this.media = media;
    }

    @Override
    public void realmSet$photo(String photo) {
        this.photo = photo;
    }

    @Override
    public void realmSet$text(String text) {
        this.text = text;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    public void setCategoryId(Integer categoryId) {
        realmSet$categoryId(categoryId);
    }

    public void setDate(Date date) {
        realmSet$date(date);
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setMedia(String media) {
        realmSet$media(media);
    }

    public void setPhoto(String photo) {
        realmSet$photo(photo);
    }

    public void setText(String text) {
        realmSet$text(text);
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    /**
     * Reads through the realmGet$ accessors, so a managed object prints its stored values rather
     * than the raw fields.
     */
    @Override
    public String toString() {
        return "Photo{" +
                "id=" + realmGet$id() +
                ", categoryId=" + realmGet$categoryId() +
                ", title='" + realmGet$title() + '\'' +
                ", text='" + realmGet$text() + '\'' +
                ", photo='" + realmGet$photo() + '\'' +
                ", media='" + realmGet$media() + '\'' +
                ", date=" + realmGet$date() +
                '}';
    }
}
