/*
 * Gson reads the venue theme into this class. Colours and status text sit at the top level, and
 * the display switches and flash colours sit in two nested objects that mirror the JSON.
 */
package com.playerelite.venues.rest.response;

/**
 * The venue's theme: colours, status text, tier, what to show and the flash colours.
 */
public final class VenueThemeResponse {
    private int venueConfig, venueType;
    private String colorPrimary, colorSecondary, statusPrivate, tier;
    /**
     * Null when the JSON has no displaySettings object, so it must be checked before its getters
     * are used.
     */
    private DisplaySettings displaySettings;
    private ColorFlash colorFlash;

    public int getVenueConfig() { return venueConfig; }
    public int getVenueType() { return venueType; }
    public String getColorPrimary() { return colorPrimary; }
    public String getColorSecondary() { return colorSecondary; }
    public String getStatusPrivate() { return statusPrivate; }
    public String getTier() { return tier; }
    public DisplaySettings getDisplaySettings() { return displaySettings; }
    public ColorFlash getColorFlash() { return colorFlash; }

    public static final class DisplaySettings {
        /**
         * Boxed, so each switch can be null; unboxing one into a boolean preference throws if the
         * key was missing.
         */
        private Boolean showVenueTheme, showVenueFlash, showVenueBanner;

        public Boolean getShowVenueTheme() { return showVenueTheme; }
        public Boolean getShowVenueFlash() { return showVenueFlash; }
        public Boolean getShowVenueBanner() { return showVenueBanner; }
    }

    /**
     * Null as a whole when the JSON has no colorFlash object; its three colours and the time can
     * each be null too.
     */
    public static final class ColorFlash {
        private String colorFlashA, colorFlashB, colorFlashC;
        /**
         * Boxed, so a missing time stays null rather than 0.
         */
        private Long colorFlashTime;

        public String getColorFlashA() { return colorFlashA; }
        public String getColorFlashB() { return colorFlashB; }
        public String getColorFlashC() { return colorFlashC; }
        public Long getColorFlashTime() { return colorFlashTime; }
    }
}
