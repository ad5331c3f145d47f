/*
 * Robolectric tests that run each background job through the app's JobManager against the local
 * server. Each test then checks what the job left in UserPref, VenueConfigPref and Realm and which
 * EventBus events it posted. For jobs that change data, the tests also check what the server now
 * reports. The class registers on the default EventBus before each test and records events in
 * arrival order, so events() shows the order the jobs posted in. The last test covers retry delays
 * and a failed run that stores and posts nothing.
 */
package app

import app.jobs.FetchUserThemeJob
import app.jobs.GetAboutItemsJob
import app.jobs.GetGamesJob
import app.jobs.GetMyClubJob
import app.jobs.GetNotificationHistoryJob
import app.jobs.GetOffersJob
import app.jobs.GetPromotionsJob
import app.jobs.GetVenueConfigJob
import app.jobs.NotificationDismissJob
import app.jobs.RedeemOfferJob
import app.jobs.RedeemPromoJob
import app.jobs.RegisterDataJob
import app.jobs.RegisterDeviceJob
import com.birbit.android.jobqueue.callback.JobManagerCallback.RESULT_FAIL_WILL_RETRY
import com.playerelite.venues.App
import com.playerelite.venues.preferences.UserPref
import com.playerelite.venues.preferences.VenueConfigPref
import com.playerelite.venues.rest.request.LoginRequestBody
import com.playerelite.venues.storage.AboutItem
import com.playerelite.venues.storage.Banner
import com.playerelite.venues.storage.Club
import com.playerelite.venues.storage.FlashMessage
import com.playerelite.venues.storage.Game
import com.playerelite.venues.storage.Offer
import com.playerelite.venues.storage.Promotion
import io.realm.Realm
import io.realm.RealmObject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class JobsTest : AppTestBase() {
  /**
   * Safe for concurrent use, since events are added on job threads while the test thread reads
   * them.
   */
  private val posted = CopyOnWriteArrayList<Any>()

  @Before
  fun listen() = EventBus.getDefault().register(this)

  @After
  fun stopListening() = EventBus.getDefault().unregister(this)

  /** Every event the jobs post, on the job's thread. */
  @Subscribe
  fun onEvent(event: Any) {
    posted.add(event)
  }

  private fun events() = posted.map { it.javaClass.simpleName }

  private inline fun <reified E : RealmObject> stored() = Realm.getDefaultInstance().where(E::class.java).findAll()

  @Test
  fun profileIsStoredThenPosted() {
    logIn()
    // These tests run FetchUserThemeJob with 0 for the member's profile and with 1 for the venue
    // theme.
    assertEquals(SUCCEED, runJob(FetchUserThemeJob(0)))
    assertEquals(listOf("Platinum", "sam", "0400000002"), listOf(UserPref.tierName, UserPref.firstName, UserPref.mobile))
    assertEquals(20500, UserPref.points)
    assertEquals(250.75f, UserPref.balance)
    // Stored as epoch milliseconds.
    assertEquals(1262304000000L, UserPref.registeredAt)
    assertEquals(listOf("UserDataRefreshEvent"), events())
  }

  @Test
  fun incompleteProfileStoresNothingAndThemeWithoutTierStoresWhite() {
    // The member of venue 82 lacks registeredAt; the venue's theme has no tier.
    UserPref.authToken = App.component().apiService.login(LoginRequestBody("0400000004", "8642", 82)).execute().body()!!.token
    UserPref.isLoggedIn = true
    // An incomplete profile fails the run with a retry and leaves the stored name and tier empty,
    // not half written.
    assertEquals(RESULT_FAIL_WILL_RETRY, runJob(FetchUserThemeJob(0)))
    assertEquals(listOf("", ""), listOf(UserPref.tierName, UserPref.firstName))
    assertEquals(SUCCEED, runJob(FetchUserThemeJob(1)))
    // A theme without a tier is stored as WHITE, the lowest of TierConfig's tiers.
    assertEquals(listOf("WHITE", "#4E342E"), listOf(VenueConfigPref.tier, VenueConfigPref.colorPrimary))
    assertEquals(listOf("VenueThemeEvent"), events())
  }

  @Test
  fun loggedOutThemeIsVenue80s() {
    // No login is made, yet the theme still comes back, here venue 80's.
    assertEquals(SUCCEED, runJob(FetchUserThemeJob(1)))
    assertEquals("GOLD", VenueConfigPref.tier)
    assertEquals("Members only\nPlease show your card at the door", VenueConfigPref.statusPrivate)
    assertEquals(listOf("#1B5E20", "#FF5252"), listOf(VenueConfigPref.colorPrimary, VenueConfigPref.colorFlashA))
    assertEquals(1500L, VenueConfigPref.colorFlashTime)
    assertTrue(VenueConfigPref.showVenueFlash)
    assertEquals(listOf("VenueThemeEvent"), events())
  }

  @Test
  fun venueConfigGoesToPrefsAndBannersToRealm() {
    logIn()
    assertEquals(SUCCEED, runJob(GetVenueConfigJob()))
    assertEquals(listOf("Country Club", "Club Points"), listOf(VenueConfigPref.venueName, VenueConfigPref.pointsLabel))
    assertTrue(VenueConfigPref.membershipEnabled)
    // All four banners are stored, including those the home filters out.
    assertEquals(listOf(1L, 2L, 3L, 4L), stored<Banner>().map { it.id })
    assertEquals(listOf("AppConfigEvent"), events())
  }

  @Test
  fun gamesAboutItemsAndClubsAreStoredThenPosted() {
    logIn()
    // Run one after another, so events() lists them in job order.
    for (job in listOf(GetGamesJob(), GetAboutItemsJob(), GetMyClubJob())) assertEquals(SUCCEED, runJob(job))
    assertEquals(listOf(101L, 102L, 103L), stored<Game>().map { it.id })
    assertEquals(listOf(401L, 402L), stored<AboutItem>().map { it.id })
    assertEquals(listOf(601L, 602L), stored<Club>().map { it.id })
    assertEquals(listOf("GamesFetchedEvent", "AboutItemsFetchedEvent", "MyClubFetchedEvent"), events())
  }

  @Test
  fun offersPromotionsAndNotificationsAreFetchedThenChangedAtServerAndLocally() {
    logIn()
    for (job in listOf(GetOffersJob(), GetPromotionsJob(), GetNotificationHistoryJob())) assertEquals(SUCCEED, runJob(job))
    // The third stored offer comes from the server already redeemed.
    assertEquals(listOf(false, false, true), stored<Offer>().map { it.isRedeemed })
    assertEquals(listOf(301L, 302L), stored<Promotion>().map { it.id })
    assertEquals(listOf(501L, 502L, 503L), stored<FlashMessage>().map { it.id })
    assertEquals(listOf("OffersFetchedEvent", "PromotionsFetchedEvent", "NotificationHistoryFetchedEvent"), events())

    // Each job changes one item at the server and in Realm. At the server both 501 and 502 are
    // gone. Locally only RegisterDeviceJob deletes, through ResponseSaveTransaction kind 27, so
    // 501 stays.
    for (job in listOf(RedeemOfferJob(201), RedeemPromoJob(301), NotificationDismissJob(501), RegisterDeviceJob(502))) {
      assertEquals(SUCCEED, runJob(job))
    }
    val api = App.component().apiService
    // New calls to the server confirm its side before the Realm side is checked.
    assertTrue(api.getOffers(UserPref.token).execute().body()!!.offers.first { it.id == 201L }.isRedeemed)
    assertEquals("PROMO-301-1", api.getPromotions(UserPref.token).execute().body()!!.promotions.first { it.id == 301L }.redemptionCode)
    assertEquals(listOf(503L), api.getNotificationHistory(UserPref.token).execute().body()!!.notifications.map { it.id })
    assertTrue(stored<Offer>().first { it.id == 201L }.isRedeemed)
    val promotion = stored<Promotion>().first { it.id == 301L }
    assertEquals(listOf(true, "PROMO-301-1"), listOf(promotion.isRedeemed, promotion.redemptionCode))
    assertEquals(listOf(501L, 503L), stored<FlashMessage>().map { it.id })
  }

  @Test
  fun registerDataSendsStateDeviceTokenAndLocation() {
    // Logged out: the state goes with the LOGGED_OUT token (any other is refused), the device token is skipped.
    assertEquals(SUCCEED, runJob(RegisterDataJob("APP_OPEN", 0)))
    assertEquals(SUCCEED, runJob(RegisterDataJob("device-1", 1)))
    logIn()
    assertEquals(SUCCEED, runJob(RegisterDataJob("APP_CLOSE", 0)))
    assertEquals(SUCCEED, runJob(RegisterDataJob("device-2", 1)))
    assertEquals(SUCCEED, runJob(RegisterDataJob(-33.87, 151.21, 12.0, 1_700_000_000_000L, "gps", 5f, 3f)))
    // Two states arrive; the token sent while logged out is not kept, only the later one, keyed by
    // the member's mobile.
    assertEquals(listOf("APP_OPEN", "APP_CLOSE"), server.appStates().map { it["state"] })
    assertEquals(mapOf("0400000002" to "device-2"), server.deviceTokens())
    val location = server.locations().single()
    assertEquals(listOf(-33.87, 151.21, "gps"), listOf(location["latitude"], location["longitude"], location["provider"]))
  }

  @Test
  fun failingCallRetriesWithBackoffThenCancels() {
    val job = GetGamesJob()
    // The delay grows with the run count, 3500 ms times the run: 3500 after run 1, 7000 after run
    // 2. At run 3 of 3 no retry is left.
    assertEquals(3500L, job.shouldReRunOnThrowable(Exception(), 1, 3).newDelayInMs)
    assertEquals(7000L, job.shouldReRunOnThrowable(Exception(), 2, 3).newDelayInMs)
    assertFalse(job.shouldReRunOnThrowable(Exception(), 3, 3).shouldRetry())
    // A token the server refuses makes the call fail.
    UserPref.authToken = "bad-token"
    assertEquals(RESULT_FAIL_WILL_RETRY, runJob(job))
    assertTrue(stored<Game>().isEmpty())
    // A failed run leaves nothing partial: no rows stored, no event posted.
    assertTrue(posted.isEmpty())
  }
}
