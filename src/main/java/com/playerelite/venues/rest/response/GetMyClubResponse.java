/*
 * Wraps the member's clubs list; it is null when the key is absent.
 */
package com.playerelite.venues.rest.response;

import com.playerelite.venues.storage.Club;

import java.util.List;

public final class GetMyClubResponse {
    private List<Club> clubs;

    public List<Club> getClubs() { return clubs; }
}
