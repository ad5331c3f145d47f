/*
 * Gson reads the venue configuration into this class: its colours, names, switches, banner timing
 * and banners.
 */
package com.playerelite.venues.rest.response;

import com.playerelite.venues.storage.Banner;

import java.util.List;

/**
 * The venue's configuration: theme colours, names and switches, and its banners.
 */
public final class VenueConfigResponse {
    /**
     * Missing primitive keys read as 0 or false, so absence and an explicit zero cannot be told
     * apart.
     */
    private int venueConfig, venueType;
    private String colorPrimary, colorSecondary, venueName, pointsLabel;
    private boolean membershipEnabled;
    /**
     * Reads as 0 when absent, unlike VenueConfigPref.bannerRotationSeconds, which falls back to 5.
     */
    private int bannerRotationSeconds;
    private boolean biometricEnabled;
    /**
     * Null when the JSON lacks the key; the Banner objects are Realm classes that can be stored
     * directly.
     */
    private List<Banner> banners;

    public int getVenueConfig() { return venueConfig; }
    public int getVenueType() { return venueType; }
    public String getColorPrimary() { return colorPrimary; }
    public String getColorSecondary() { return colorSecondary; }
    public String getVenueName() { return venueName; }
    public String getPointsLabel() { return pointsLabel; }
    public boolean isMembershipEnabled() { return membershipEnabled; }
    public int getBannerRotationSeconds() { return bannerRotationSeconds; }
    public boolean isBiometricEnabled() { return biometricEnabled; }
    public List<Banner> getBanners() { return banners; }
}
