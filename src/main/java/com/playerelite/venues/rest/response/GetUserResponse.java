/*
 * Wraps the member's profile as the user endpoint returns it.
 */
package com.playerelite.venues.rest.response;

import com.playerelite.venues.rest.model.User;

public final class GetUserResponse {
    private User user;

    public User getUser() { return user; }
}
