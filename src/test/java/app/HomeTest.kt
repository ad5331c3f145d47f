/*
 * Robolectric tests of the home screen. Each test reaches HomeActivity through the PIN sign-up
 * step against the local server from AppTestBase, then reads HomeFragment's binding. They cover
 * the membership card's texts and the bottom tabs kept in step with the paged RecyclerView and its
 * background. They also cover the tier bar animation, the badges, banner rotation and links, and
 * the screens the buttons open. The last tests check the view rebuilt after detach and reset on
 * destroy. Data arrives from background work, so checks wait with await and looper idling.
 */
package app

import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.text.format.DateUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.home.HomeFragment
import clicks.ItemClickListener
import com.google.android.material.badge.BadgeDrawable
import com.playerelite.venues.activities.HomeActivity
import com.playerelite.venues.activities.MembershipCardActivity
import com.playerelite.venues.activities.NotificationsActivity
import com.playerelite.venues.activities.signup.PinActivity
import com.playerelite.venues.preferences.UserPref
import com.playerelite.venues.stgcountryclub.R
import com.playerelite.venues.storage.Banner
import com.playerelite.venues.storage.FlashMessage
import com.playerelite.venues.storage.Game
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * A fixed 360 by 740 dp screen keeps widths, page positions and badge bounds the same on each run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class HomeTest : AppTestBase() {
  private lateinit var home: ActivityController<HomeActivity>
  private lateinit var fragment: HomeFragment
  /**
   * Read through the fragment each time, so after a detach and reattach it gives the new view's
   * binding.
   */
  private val b get() = fragment.binding

  /** Signs the member up at the PIN step, which opens the home as the app opens it. */
  private fun openHome(mobile: String = "0400000002", code: String = "5678", venue: Int = 80) {
    // Set before the PIN screen is built; the venue argument lets a test sign up at another venue,
    // as venue 81 does below.
    UserPref.signUpMobile = mobile
    UserPref.venueId = venue
    // SplashRoutingTest checks that the login path sets the "101" extra to false; here it is true
    // and comes with the code.
    val intent = Intent(app, PinActivity::class.java).putExtra("101", true).putExtra("verificationCode", code)
    val pin = Robolectric.buildActivity(PinActivity::class.java, intent).setup().get()
    // No button is pressed: setting the PIN text is what starts the sign-up, and await waits for
    // the PIN screen to finish.
    pin.binding.pinInput.setText("2468")
    await { pin.isFinishing }
    // Robolectric records the started home intent without launching it, so the test builds the
    // activity from that intent.
    home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    // Found by the tag "home"; the cast fails the test if anything else holds that tag.
    fragment = home.get().supportFragmentManager.findFragmentByTag("home") as HomeFragment
  }

  private fun started() = shadowOf(app).nextStartedActivity

  /**
   * Reads the banner from the image's click listener, so it is null until a banner has been bound.
   */
  private fun shownBanner() = (shadowOf(b.bannerImage).onClickListener as ItemClickListener?)?.banner?.id

  /**
   * The tier row's children in order, lowest tier first, so the last one is platinum.
   */
  private fun tierImages() = (0 until b.llTierImagesBackground.childCount).map { b.llTierImagesBackground.getChildAt(it) }

  @Test
  fun cardShowsTheMemberAndTheVenue() {
    openHome("0400000001", "1234")
    // Waits on one venue field and one member field, so both have been bound before the rest is
    // checked.
    await { b.tvVenueName.text.toString() == "Country Club" && b.tvBalance.text.toString() == "$12.50" }
    assertEquals("Jane", b.tvUserName.text.toString())
    assertEquals("Member #100234", b.tvMemberNumber.text.toString())
    assertEquals("GOLD TIER", b.tvTierName.text.toString())
    assertEquals("· CLUB POINTS 1,234 ·", b.tvPoints.text.toString())
    // 766 is the gap from this member's 1,234 points to a platinum threshold of 2,000.
    assertEquals("YOU NEED 766 POINTS TO REACH PLATINUM", b.tvNextTier.text.toString())
    // Built the same way the card builds it, relative to now at minute resolution, so the text
    // matches whenever the test runs.
    val lastVisit = DateUtils.getRelativeTimeSpanString(1718000000000, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)
    assertEquals(lastVisit.toString(), b.chronometer.text.toString())
  }

  @Test
  fun tabsAndPagerFollowEachOther() {
    openHome()
    val pager = b.recyclerView
    val page = { (pager.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() }
    // Five pages in tab order; the home opens on the middle one, index 2, under the Me tab.
    assertEquals(2, page())
    assertEquals(R.id.menuMe, b.bottomNavigation.selectedItemId)
    val tabs = listOf(R.id.menuOffers, R.id.menuClubEvents, R.id.menuMe, R.id.menuGames, R.id.menuPromotions)
    for ((index, tab) in tabs.withIndex()) {
      b.bottomNavigation.selectedItemId = tab
      idle()
      assertEquals(index, page())
    }
    // A drag two thirds of the way back settles on the Games page and selects its tab.
    val background = b.bgHorizontalScrollView.scrollX
    // From page 4 a drag of two thirds of a page back leaves page 3 mostly shown, so it settles
    // there. The background moves a third of the pager width per page, so in a 360 wide pager it
    // goes back 120.
    pager.smoothScrollBy(-pager.width * 2 / 3, 0)
    idle()
    assertEquals(3, page())
    assertEquals(R.id.menuGames, b.bottomNavigation.selectedItemId)
    // A tolerance of one allows for the integer scroll position.
    assertEquals(background - pager.width / 3f, b.bgHorizontalScrollView.scrollX.toFloat(), 1f)
  }

  @Test
  fun tierBarRunsUpToTheMembersOwnTier() {
    openHome()
    ShadowChoreographer.setPaused(true) // animation frames now run only as the test moves the clock
    // This member is platinum, the last of four tiers, so no next tier is offered.
    await { b.tvNextTier.text.toString() == "YOU'RE ALREADY AT THE TOP TIER!" }
    await { b.overlay.visibility == View.GONE && fragment.progressAnimator != null }
    val row = b.llTierImagesBackground
    // The row is split evenly across the four tiers.
    assertTrue(tierImages().all { it.width == row.width / 4 })
    val platinum = tierImages().last()
    // Forty steps of 100 ms move the animation clock on four seconds, sampling the platinum icon's
    // scale after each step.
    val scales = (1..40).map { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); platinum.scaleX }
    // The bar stops at the centre of the member's icon, in percent of the row. In a 360 wide row
    // the last icon spans 270 to 360, so its centre 315 gives 87.5.
    assertEquals((platinum.x + platinum.width / 2) / row.width * 100, b.seekBar.getProgress(), 0.5f)
    assertTrue(tierImages().all { it.alpha == 1f })
    // At some point the icon grows more than five percent past scaleFactor, so its pop has run.
    assertTrue(scales.max() > fragment.scaleFactor * 1.05f)
  }

  @Test
  fun badgesCountUnseenMessagesAndPlayableGames() {
    openHome()
    await { b.notificationBadge.text.toString() == "2" && b.ringView.badge.isVisible }
    assertEquals(View.VISIBLE, b.notificationBadge.visibility)
    assertEquals(2, b.ringView.badge.number)
    // Both badges show in full and apart: the ring's badge inside the ring's frame.
    val ring = b.ringView
    val frame = ring.parent as View
    // BadgeDrawable keeps its drawn bounds in a private field, read here by reflection. The bounds
    // are relative to the ring, so they are offset by the ring's position to compare with the
    // frame and the other badge.
    val ringBadge = BadgeDrawable::class.java.getDeclaredField("badgeBounds").apply { isAccessible = true }.get(ring.badge) as Rect
    ringBadge.offset(ring.left, ring.top)
    assertTrue(Rect(0, 0, frame.width, frame.height).contains(ringBadge))
    assertFalse(Rect.intersects(ringBadge, b.notificationBadge.run { Rect(left, top, right, bottom) }))
    // Nothing but the store changes, so hiding both badges shows the home follows Realm without
    // another fetch.
    Realm.getDefaultInstance().executeTransaction { realm ->
      (realm.where(FlashMessage::class.java).findAll() + realm.where(Game::class.java).findAll()).forEach { it.deleteFromRealm() }
    }
    idle()
    assertEquals(View.INVISIBLE, b.notificationBadge.visibility)
    assertFalse(b.ringView.badge.isVisible)
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE) // Fresco decodes the banner images
  fun bannersShowRotateAndOpenTheirLinks() {
    openHome()
    // Banner 3 has ended and banner 4 shows on no day; the newest comes first.
    await { fragment.bannerResults.map { it.id } == listOf(2L, 1L) }
    await { shownBanner() == 2L }
    b.bannerImage.topLevelDrawable!!.setVisible(true, false)
    await { b.bannerImage.hierarchy.hasImage() }
    val since = System.currentTimeMillis()
    await { shownBanner() == 1L }
    // More than four seconds pass before the second banner shows, so rotation does not switch
    // right away.
    assertTrue(System.currentTimeMillis() - since > 4_000)
    b.bannerImage.performClick()
    assertEquals("https://www.example.com/sunday-roast", started().dataString)
    // Deleting the shown banner from the store drops it from rotation, leaving banner 2 as the
    // only one.
    Realm.getDefaultInstance().executeTransaction { it.where(Banner::class.java).equalTo("id", 1L).findFirst()!!.deleteFromRealm() }
    await { shownBanner() == 2L }
  }

  @Test
  fun settingsAndMembershipOpenTheirScreens() {
    openHome()
    await { b.notificationBadge.text.toString() == "2" && b.tvVenueName.text.isNotEmpty() }
    b.btnSettings.performClick()
    val notifications = started()
    assertEquals(NotificationsActivity::class.java.name, notifications.component!!.className)
    // Opening the notifications screen marks the messages seen, which hides the home's badge.
    Robolectric.buildActivity(NotificationsActivity::class.java, notifications).setup()
    idle()
    assertEquals(View.INVISIBLE, b.notificationBadge.visibility)
    b.btnMembership.performClick()
    assertEquals(MembershipCardActivity::class.java.name, started().component!!.className)
    // With an empty member number the button opens nothing.
    UserPref.memberNumber = ""
    b.btnMembership.performClick()
    assertNull(started())
  }

  @Test
  fun membershipStaysClosedWhereTheVenueTurnsItOff() {
    // Venue 81's config turns membership off, so the button opens nothing for this member.
    openHome("0400000003", "9999", 81)
    await { b.tvVenueName.text.toString() == "Harbour Club" }
    b.btnMembership.performClick()
    assertNull(started())
  }

  @Test
  fun homeViewComesBackAsItWasOpened() {
    openHome()
    await { b.ringView.badge.isVisible && fragment.pendingViews.size == 4 }
    val manager = home.get().supportFragmentManager
    // commitNow detaches at once, so the view is gone before the store changes.
    manager.beginTransaction().detach(fragment).commitNow()
    // Without its view, home no longer listens to the store.
    Realm.getDefaultInstance().executeTransaction { realm -> realm.where(Game::class.java).findAll().forEach { it.deleteFromRealm() } }
    idle()
    // The old binding keeps the state it had at detach, since nothing updated it.
    assertTrue(b.ringView.badge.isVisible)
    manager.beginTransaction().attach(fragment).commitNow()
    idle()
    // The rebuilt view has four tier icons and four pending views again, with no duplicates from
    // the first view.
    assertEquals(4, b.llTierImagesBackground.childCount)
    assertEquals(4, fragment.pendingViews.size)
    val background = b.bgHorizontalScrollView.scrollX
    b.bottomNavigation.selectedItemId = R.id.menuGames
    idle()
    // The new view still links background and pager: one page forward scrolls the background by a
    // third of the pager width.
    assertEquals(background + b.recyclerView.width / 3f, b.bgHorizontalScrollView.scrollX.toFloat(), 1f)
  }

  @Test
  fun leavingResetsTierRowAndPoints() {
    openHome()
    await { b.tvPoints.text.toString() == "· CLUB POINTS 20,500 ·" && b.seekBar.getProgress() > 0f }
    // Running the activity to destroy must reset the bar, points and icons.
    home.pause().stop().destroy()
    assertEquals(0f, b.seekBar.getProgress())
    assertEquals("· CLUB POINTS 0 ·", b.tvPoints.text.toString())
    // Scale 1 and alpha 0.45 are the icons' resting state before the bar animates.
    assertTrue(tierImages().all { it.scaleX == 1f && it.alpha == 0.45f })
  }
}
