/*
 * Wraps the about items list; it is null if the JSON lacks the key.
 */
package com.playerelite.venues.rest.response;

import com.playerelite.venues.storage.AboutItem;

import java.util.List;

public final class GetAppAboutItemsResponse {
    private List<AboutItem> aboutItems;

    public List<AboutItem> getAboutItems() { return aboutItems; }
}
