/*
 * Holds the login reply: the auth token and the member's profile.
 */
package com.playerelite.venues.rest.response;

import com.playerelite.venues.rest.model.User;

public final class LoginResponse {
    private String token;
    private User user;

    public String getToken() { return token; }
    public User getUser() { return user; }
}
