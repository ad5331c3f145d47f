/*
 * Carries the login body; PinActivity.login fills it from the stored mobile and venue id and the
 * typed PIN.
 */
package com.playerelite.venues.rest.request;

public final class LoginRequestBody {
    private final String mobile;
    private final String pin;
    private final int venueId;

    public LoginRequestBody(String mobile, String pin, int venueId) {
        this.mobile = mobile;
        this.pin = pin;
        this.venueId = venueId;
    }
}
