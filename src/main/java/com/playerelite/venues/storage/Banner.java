package com.playerelite.venues.storage;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A venue banner, shown between its start and end epochs on the days in dayVisibility ("MON,TUE,...").
 */
public class Banner extends RealmObject {
    /**
     * The id is the primary key. Only the thumbnail key and link have getters; the dates and day
     * list are stored but not read through this class.
     */
    @PrimaryKey
    private long id;
    private long startDateEpoch, endDateEpoch;
    private String dayVisibility;
    private long timeCreatedAt;
    private String thumbnailS3Key, link;

    public long getId() { return id; }
    public String getThumbnailS3Key() { return thumbnailS3Key; }
    public String getLink() { return link; }
}
