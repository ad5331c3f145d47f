/*
 * Stores one about entry, a title and a body, as a Realm object.
 */
package com.playerelite.venues.storage;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class AboutItem extends RealmObject {
    /**
     * The primary key, so a realm cannot hold two items with the same id.
     */
    @PrimaryKey
    private long id;
    private String title, body;

    public long getId() { return id; }
    public String getTitle() { return title; }
    public String getBody() { return body; }
}
