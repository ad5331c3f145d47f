/*
 * Carries the body that completes an SMS sign-up: the mobile, venue id, SMS verification code and
 * chosen PIN.
 */
package com.playerelite.venues.rest.request;

public final class CompleteSignUpRequestBody {
    private final String mobile;
    private final int venueId;
    private final String verificationCode;
    private final String pin;

    /**
     * The venue id comes second here, not last as in LoginRequestBody.
     */
    public CompleteSignUpRequestBody(String mobile, int venueId, String verificationCode, String pin) {
        this.mobile = mobile;
        this.venueId = venueId;
        this.verificationCode = verificationCode;
        this.pin = pin;
    }
}
