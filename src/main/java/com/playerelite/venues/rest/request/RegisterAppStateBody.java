/*
 * Carries the app's state and the device's brand, model and OS version for the app-state endpoint.
 */
package com.playerelite.venues.rest.request;

public final class RegisterAppStateBody {
    private final String state, deviceBrand, deviceModel, deviceOsVersion;
    /**
     * A primitive, so it is always present in the JSON.
     */
    private final long timestamp;

    public RegisterAppStateBody(String state, String deviceBrand, String deviceModel, String deviceOsVersion,
                                long timestamp) {
        this.state = state;
        this.deviceBrand = deviceBrand;
        this.deviceModel = deviceModel;
        this.deviceOsVersion = deviceOsVersion;
        this.timestamp = timestamp;
    }
}
