/*
 * Wraps the promotions list; it is null if the JSON lacks the key.
 */
package com.playerelite.venues.rest.response;

import com.playerelite.venues.storage.Promotion;

import java.util.List;

public final class GetPromotionsResponse {
    private List<Promotion> promotions;

    public List<Promotion> getPromotions() { return promotions; }
}
