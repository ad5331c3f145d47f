/*
 * Wraps the games list; it is null when the key is absent.
 */
package com.playerelite.venues.rest.response;

import com.playerelite.venues.storage.Game;

import java.util.List;

public final class GetGamesResponse {
    private List<Game> games;

    public List<Game> getGames() { return games; }
}
