/*
 * Wraps the offers list; it is null when the key is absent.
 */
package com.playerelite.venues.rest.response;

import com.playerelite.venues.storage.Offer;

import java.util.List;

public final class GetOffersResponse {
    private List<Offer> offers;

    public List<Offer> getOffers() { return offers; }
}
