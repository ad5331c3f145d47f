/*
 * Stores one game with its name and the time it becomes playable, as a Realm object.
 */
package com.playerelite.venues.storage;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Game extends RealmObject {
    @PrimaryKey
    private long id;
    private String name;
    /**
     * Boxed, so a game without a playable time keeps null.
     */
    private Long epochTimePlayableAt;

    public long getId() { return id; }
    public String getName() { return name; }
    public Long getEpochTimePlayableAt() { return epochTimePlayableAt; }
}
