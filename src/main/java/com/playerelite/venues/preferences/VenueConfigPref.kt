/*
 * Holds the venue's configuration and theme as Kotpref properties backed by shared preferences.
 */
package com.playerelite.venues.preferences

import com.chibatching.kotpref.KotprefModel

/**
 * The venue's theme and configuration, stored in shared preferences.
 */
object VenueConfigPref : KotprefModel() {
  var venueConfig by intPref()
  var venueType by intPref()
  var colorPrimary by nullableStringPref()
  var colorSecondary by nullableStringPref()
  var statusPrivate by stringPref()
  var tier by stringPref()
  var showVenueTheme by booleanPref()
  var showVenueFlash by booleanPref()
  var showVenueBanner by booleanPref()
  var colorFlashA by nullableStringPref()
  var colorFlashB by nullableStringPref()
  var colorFlashC by nullableStringPref()
  var colorFlashTime by longPref()
  var venueName by stringPref()
  /**
   * Reads as "Points" until a label is stored.
   */
  var pointsLabel by stringPref("Points")
  var membershipEnabled by booleanPref()
  /**
   * Reads as 5 until a value is stored.
   */
  var bannerRotationSeconds by intPref(5)
  var isBiometricEnabled by booleanPref()
}
