/*
 * Stores one of the member's clubs, an id and a title, as a Realm object.
 */
package com.playerelite.venues.storage;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Club extends RealmObject {
    @PrimaryKey
    private long id;
    private String title;

    public long getId() { return id; }
    public String getTitle() { return title; }
}
