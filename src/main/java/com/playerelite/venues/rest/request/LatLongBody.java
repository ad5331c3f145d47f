/*
 * Collects one location fix through setters before it is posted to the location endpoint.
 */
package com.playerelite.venues.rest.request;

/**
 * A location fix sent to the server.
 */
public final class LatLongBody {
    /**
     * Nulls are dropped by Gson's default serialisation, so fields whose setters are never called
     * are left out of the JSON.
     */
    private Long timestamp;
    private Double latitude, longitude, altitude;
    private String provider;
    /**
     * A primitive, so it is always sent, as 0 when never set.
     */
    private float horizontalAccuracy;
    private Float verticalAccuracy;

    public void setTimestamp(Long timestamp) { this.timestamp = timestamp; }
    public void setLatitude(Double latitude) { this.latitude = latitude; }
    public void setLongitude(Double longitude) { this.longitude = longitude; }
    public void setAltitude(Double altitude) { this.altitude = altitude; }
    public void setProvider(String provider) { this.provider = provider; }
    public void setHorizontalAccuracy(float horizontalAccuracy) { this.horizontalAccuracy = horizontalAccuracy; }
    public void setVerticalAccuracy(Float verticalAccuracy) { this.verticalAccuracy = verticalAccuracy; }
}
