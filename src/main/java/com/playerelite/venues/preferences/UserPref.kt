/*
 * Keeps the member's profile, balances, tokens and sign-up state as Kotpref properties, each read
 * from and written to shared preferences on access; the read-only values at the end are derived
 * from these stored fields.
 */
package com.playerelite.venues.preferences

import com.chibatching.kotpref.KotprefModel

/**
 * The signed-in member, stored in shared preferences.
 */
object UserPref : KotprefModel() {
  var tierName by stringPref()
  var nickname by stringPref()
  var email by stringPref()
  var address by stringPref()
  var firstName by stringPref()
  var lastName by stringPref()
  /**
   * Unset int, long, float and boolean prefs read as 0 or false, never null; only the nullable
   * string prefs can be null.
   */
  var statusCredits by intPref()
  var points by intPref()
  var newMessageCount by intPref()
  var pointsToNextTier by intPref()
  var postcode by stringPref()
  var membershipLevel by intPref()
  var mobile by stringPref()
  var balance by floatPref()
  var credit by floatPref()
  var registeredAt by longPref()
  var memberPhoto by nullableStringPref()
  var lastVisit by longPref()
  var memberSince by longPref()
  var isLoggedIn by booleanPref()
  var pinCode by stringPref()
  var authToken by stringPref()
  var userId by longPref()
  var memberNumber by stringPref()
  var tierId by intPref()
  var visitCount by intPref()
  var statusId by intPref()
  var memberTypeId by intPref()
  var dateOfBirth by stringPref()
  var pointsBalance by floatPref()
  var creditBalance by floatPref()
  var joinedAt by longPref()
  var profileImageUrl by nullableStringPref()
  var cardExpiry by longPref()
  var isSignedUp by booleanPref()
  // The venue the app falls back to when none is known
  var venueId by intPref(80)
  var signUpMobile by stringPref()
  var nextTier by stringPref()

  /**
   * Prefixes the stored token for the Authorization header; a token of abc gives "Bearer abc".
   */
  val authHeader: String get() = "Bearer $authToken"
  /**
   * token, userName, tierLevel and lastUpdated read the same stored values as authToken,
   * firstName, membershipLevel and lastVisit, so writing either name changes both.
   */
  val token: String get() = authToken
  val userName: String get() = firstName
  val tierLevel: Int get() = membershipLevel
  val lastUpdated: Long get() = lastVisit
}
