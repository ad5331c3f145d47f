/*
 * Carries the device token for the device registration endpoint.
 */
package com.playerelite.venues.rest.request;

public final class RegisterDeviceBody {
    private final String deviceToken;

    public RegisterDeviceBody(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
