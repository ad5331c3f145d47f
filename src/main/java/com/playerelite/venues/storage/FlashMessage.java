package com.playerelite.venues.storage;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A notification from the venue; isSeen is set locally once the member has looked at it.
 */
public class FlashMessage extends RealmObject {
    @PrimaryKey
    private long id;
    private String message;
    private long timeCreatedAt;
    /**
     * Local state. A managed object may only be changed inside a Realm write transaction.
     */
    private boolean isSeen;

    public long getId() { return id; }
    public String getMessage() { return message; }
    public long getTimeCreatedAt() { return timeCreatedAt; }
    public boolean isSeen() { return isSeen; }
    public void setSeen(boolean seen) { isSeen = seen; }
}
