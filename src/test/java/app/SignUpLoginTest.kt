/*
 * Robolectric tests of sign-up and PIN login through the real screens against the local server.
 * signUp drives phone sign-up into the PIN screen. startSignedUp sets UserPref as after a sign-up
 * and lets SplashActivity open the PIN screen. Each test types a PIN and checks whether home
 * opens, what UserPref then holds, and whether the server accepts the stored token. The last two
 * tests cover the biometric prompt and the PIN screen's fade and network banner animations.
 */
package app

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.home.HomeFragment
import com.playerelite.venues.App
import com.playerelite.venues.activities.HomeActivity
import com.playerelite.venues.activities.signup.PhoneSignUpActivity
import com.playerelite.venues.activities.signup.PinActivity
import com.playerelite.venues.activities.signup.SplashActivity
import com.playerelite.venues.preferences.UserPref
import com.playerelite.venues.preferences.VenueConfigPref
import com.playerelite.venues.stgcountryclub.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SignUpLoginTest : AppTestBase() {
  /** Types the mobile and SMS code into phone sign-up and opens the PIN screen it starts. */
  private fun signUp(mobile: String, code: String): PinActivity {
    val phone = Robolectric.buildActivity(PhoneSignUpActivity::class.java).setup().get()
    phone.findViewById<EditText>(R.id.etMobile).setText(mobile)
    phone.findViewById<EditText>(R.id.etSmsCode).setText(code)
    phone.findViewById<View>(R.id.btnContinue).performClick()
    // Built from the intent phone sign-up started, so the PIN screen gets that screen's extras.
    return openPin(shadowOf(app).nextStartedActivity)
  }

  /** A signed-up member's start: the PIN screen that SplashActivity opens. */
  private fun startSignedUp(): PinActivity {
    // Only the signed-up flag and mobile are set, so the PIN must log in with them alone.
    UserPref.isSignedUp = true
    UserPref.mobile = "0400000002"
    Robolectric.buildActivity(SplashActivity::class.java).setup()
    // Idling lets SplashActivity start its next screen before the intent is read.
    idle()
    return openPin(shadowOf(app).nextStartedActivity)
  }

  private fun openPin(intent: Intent) = Robolectric.buildActivity(PinActivity::class.java, intent).setup().get()

  private fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

  private fun assertOpenedHome(pin: PinActivity): Intent {
    await { pin.isFinishing }
    val next = shadowOf(app).nextStartedActivity
    assertEquals(HomeActivity::class.java.name, next.component!!.className)
    return next
  }

  /** The stored token is the one the server issued: an authenticated call with it gets this member. */
  private fun assertTokenIsMembers(mobile: String) {
    val api = App.component().apiService
    assertEquals(mobile, api.getUser(UserPref.token).execute().body()!!.user.mobile)
    // The auth header form built from the stored token is accepted as well.
    assertEquals(200, api.getUser(UserPref.authHeader).execute().code())
  }

  @Test
  fun rightCodeAndPinCompleteSignUp() {
    val pin = signUp("0400000001", "1234")
    // Setting the text submits the PIN; loading shows at once while the call runs.
    pin.binding.pinInput.setText("1357")
    assertEquals(View.VISIBLE, pin.binding.loadingView.visibility)
    val home = assertOpenedHome(pin)
    assertTrue(UserPref.isSignedUp && UserPref.isLoggedIn)
    assertEquals("jane", UserPref.firstName)
    // The PIN chosen at sign-up is stored.
    assertEquals("1357", UserPref.pinCode)
    assertTokenIsMembers("0400000001")
    val homeActivity = Robolectric.buildActivity(HomeActivity::class.java, home).setup().get()
    assertTrue(homeActivity.supportFragmentManager.findFragmentByTag("home") is HomeFragment)
  }

  @Test
  fun wrongCodeShowsErrorAndClearsPin() {
    // A wrong SMS code, so sign-up must fail at the PIN step.
    val pin = signUp("0400000001", "0000")
    pin.binding.pinInput.setText("1357")
    await { pin.binding.errorView.visibility == View.VISIBLE }
    // A failed sign-up clears the PIN and hides loading, leaving the member on this screen.
    assertEquals("", pin.binding.pinInput.text.toString())
    assertEquals(View.GONE, pin.binding.loadingView.visibility)
    assertFalse(UserPref.isSignedUp || pin.isFinishing)
  }

  @Test
  fun rightPinLogsIn() {
    val pin = startSignedUp()
    pin.binding.pinInput.setText("2468")
    assertOpenedHome(pin)
    assertTrue(UserPref.isLoggedIn)
    assertEquals("sam", UserPref.firstName)
    assertTokenIsMembers("0400000002")
  }

  @Test
  fun wrongPinShowsToastAndClearsPin() {
    val pin = startSignedUp()
    pin.binding.pinInput.setText("1111")
    await { ShadowToast.getTextOfLatestToast() != null }
    // The expected text matches the toast exactly, including its spacing.
    assertEquals("Incorrect PIN , Please try again", ShadowToast.getTextOfLatestToast())
    assertEquals("", pin.binding.pinInput.text.toString())
    assertFalse(UserPref.isLoggedIn || pin.isFinishing)
  }

  @Test
  fun biometricVenueShowsPromptAndFadesPinOut() {
    // With biometrics on, a right PIN leads to a prompt before home.
    VenueConfigPref.isBiometricEnabled = true
    val pin = signUp("0400000001", "1234")
    pin.binding.pinInput.setText("1357")
    await { ShadowBiometricPrompt.getCurrentPrompt() != null }
    assertFalse(pin.isFinishing)
    // After 500 ms the PIN fade-out has ended and the container is GONE.
    idleFor(500)
    assertEquals(View.GONE, pin.binding.pinContainer.visibility)
    ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
    assertOpenedHome(pin)
  }

  @Test
  fun pinScreenFadesInAndBannerFollowsConnectivity() {
    val pin = startSignedUp()
    // 400 ms covers the fade-in.
    idleFor(400)
    assertEquals(View.VISIBLE, pin.binding.pinContainer.visibility)
    assertEquals(1f, pin.binding.pinContainer.alpha)
    val manager = app.getSystemService(ConnectivityManager::class.java)
    // The PIN screen registers exactly one network callback, which the test calls directly.
    val callback = shadowOf(manager).networkCallbacks.single()
    val banner = pin.binding.networkBanner
    val overlay = pin.binding.networkOverlay
    // When online, the banner slides up by its own height, out of view.
    callback.onAvailable(manager.activeNetwork!!)
    idleFor(600)
    assertTrue(banner.measuredHeight > 0)
    assertEquals(-banner.measuredHeight.toFloat(), banner.translationY)
    // When offline, the banner slides back to 0 and the overlay shows fully; 600 ms lets each
    // slide finish.
    callback.onLost(manager.activeNetwork!!)
    idleFor(600)
    assertEquals(0f, banner.translationY)
    assertEquals(View.VISIBLE, overlay.visibility)
    assertEquals(1f, overlay.alpha)
    callback.onAvailable(manager.activeNetwork!!)
    idleFor(600)
    assertEquals(-banner.measuredHeight.toFloat(), banner.translationY)
    assertEquals(View.GONE, overlay.visibility)
  }
}
