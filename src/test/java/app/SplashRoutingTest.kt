/*
 * Checks where SplashActivity sends the user by UserPref state: to phone sign-up on a fresh
 * install, finishing itself, and to the PIN screen once signed up.
 */
package app

import com.playerelite.venues.activities.signup.PhoneSignUpActivity
import com.playerelite.venues.activities.signup.PinActivity
import com.playerelite.venues.activities.signup.SplashActivity
import com.playerelite.venues.preferences.UserPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashRoutingTest : AppTestBase() {
  @Test
  fun freshInstallOpensPhoneSignUp() {
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    idle()
    assertEquals(PhoneSignUpActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    assertTrue(splash.isFinishing)
  }

  @Test
  fun signedUpMemberOpensPinLogin() {
    UserPref.isSignedUp = true
    Robolectric.buildActivity(SplashActivity::class.java).setup()
    idle()
    val next = shadowOf(app).nextStartedActivity
    assertEquals(PinActivity::class.java.name, next.component!!.className)
    // The login path sends the "101" extra as false; the default of true makes a missing extra
    // fail.
    assertFalse(next.getBooleanExtra("101", true))
  }
}
