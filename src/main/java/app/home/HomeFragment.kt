/*
 * Builds and runs a home screen: a horizontal, paged RecyclerView of five tier pages tied to a
 * bottom navigation bar, a blurred card showing the user's name, member number, balance, points
 * and next-tier text, a seek bar whose track and thumb take a gradient built from TierConfig's
 * primary color, and a row of dimmed tier images. onStart registers on EventBus and queues
 * background fetch jobs; the subscribed handlers re-run the text binding on the main thread.
 * onViewCreated opens three Realm instances and attaches change listeners for flash messages,
 * games and banners. It records each instance and result in openRealms and liveResults, so
 * onDestroyView can remove the listeners and close the realms. onDetach resets animations and view
 * state and drops the callbacks that onAttach takes from the host activity.
 */
package app.home

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toDrawable
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.birbit.android.jobqueue.JobManager
import com.facebook.drawee.generic.RoundingParams
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.playerelite.venues.App
import com.playerelite.venues.preferences.UserPref
import com.playerelite.venues.preferences.VenueConfigPref
import com.playerelite.venues.stgcountryclub.R
import com.playerelite.venues.storage.Banner
import com.playerelite.venues.storage.FlashMessage
import com.playerelite.venues.storage.Game
import com.playerelite.venues.utilities.DurationLinearLayoutManager
import eightbitlab.com.blurview.BlurAlgorithm
import eightbitlab.com.blurview.RenderEffectBlur
import eightbitlab.com.blurview.RenderScriptBlur
import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmResults
import io.realm.Sort
import java.text.DecimalFormat
import java.util.Locale
import java.util.Timer
import java.util.TimerTask as TierGroup
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.pages.TierAdapter
import app.pages.TierFragment
import app.pages.TierItem
import binding.HomeBinding
import app.callbacks.HomeCallbacks
import tiers.TierConfig
import events.AppConfigEvent
import events.MessageEvent
import events.UserDataRefreshEvent
import app.pager.PagerScrollListener
import app.pager.SnapHelperListenable
import app.util.ViewOutline
import app.util.currentDayVisibility
import app.util.dpToPx
import app.util.shiftColor
import app.util.waitForHeight
import app.jobs.FetchUserThemeJob
import app.jobs.GetGamesJob
import app.jobs.GetNotificationHistoryJob
import app.jobs.GetVenueConfigJob

/**
 * The host activity must implement HomeCallbacks. One binding serves every view this fragment
 * creates, so whatever onViewCreated attaches to it has to be detached again in onDestroyView.
 */
@Instrumented
class HomeFragment : Fragment(), TraceFieldInterface {

  /**
   * Holds the trace handed in through _nr_setTrace, as TraceFieldInterface requires.
   */
  var _nr_trace: Trace? = null

  /**
   * Inflated on first access and then kept, so onCreateView returns the same root object each time
   * the view is recreated.
   */
  val binding: HomeBinding by lazy { HomeBinding.inflate(layoutInflater) }
  /**
   * Set in onCreate, before onStart first uses it to queue jobs.
   */
  lateinit var jobManager: JobManager
  @JvmField
  var callbacks: HomeCallbacks? = null
  var membershipVisible: Boolean = false
  @JvmField
  var cachedAmount: Double? = null
  @JvmField
  var cachedValue: Int? = null
  /**
   * Assigned in onViewCreated; it is the sorted copy, not the unsorted query, that carries the
   * ResultsCallback listener.
   */
  lateinit var bannerResults: RealmResults<Banner>
  /** The realms that onViewCreated opens and the results it listens to, let go in onDestroyView. */
  val openRealms = ArrayList<Realm>()
  /**
   * Each entry has change listeners that onDestroyView removes before the realms in openRealms are
   * closed.
   */
  val liveResults = ArrayList<RealmResults<*>>()
  /**
   * While this is false, scheduleDelayedRefresh schedules nothing.
   */
  @JvmField
  var refreshEnabled = false
  /**
   * A Timer cannot take new tasks after onDestroy cancels it, so this one serves a single fragment
   * instance.
   */
  val timer = Timer()

  override fun _nr_setTrace(trace: Trace?) {
    _nr_trace = trace
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The cast throws ClassCastException if the host does not implement HomeCallbacks;
    // onViewCreated relies on this being non-null for its callbacks!!.
    callbacks = context as HomeCallbacks
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Each enterMethod below is paired with the exitMethod at the end of the same method, which
    // brackets the traced work.
    TraceMachine.startTracing("HomeRVFragment")
    try {
      TraceMachine.enterMethod(null, "HomeRVFragment#onCreate", null)
    } catch (e: NoSuchFieldError) {
      TraceMachine.enterMethod(null, "HomeRVFragment#onCreate", null)
    }
    super.onCreate(savedInstanceState)
    // The job manager comes from the application component's provider and is kept for every
    // onStart.
    jobManager = App.component().jobManagerProvider.get()

    TraceMachine.exitMethod()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?): View {
    try {
      TraceMachine.enterMethod(null, "HomeRVFragment#onCreateView", null)
    } catch (e: NoSuchFieldError) {
      TraceMachine.enterMethod(null, "HomeRVFragment#onCreateView", null)
    }
    // Reading binding.root here is what first inflates the lazy binding.
    val _result: View = binding.root
    TraceMachine.exitMethod()
    return _result
  }

    override fun onDetach() {
        super.onDetach()

            // Runs while the binding still exists; callbacks is cleared only afterwards.
            resetViews()
            callbacks = null
    }

  override fun onStart() {
    super.onStart()
    // Subscribed handlers run only between this register and the unregister in onStop.
    EventBus.getDefault().register(this)
    // The fetches whose results the home shows
    jobManager.addJobInBackground(FetchUserThemeJob(0))
    jobManager.addJobInBackground(FetchUserThemeJob(1))
    jobManager.addJobInBackground(GetVenueConfigJob())
    jobManager.addJobInBackground(GetGamesJob())
    jobManager.addJobInBackground(GetNotificationHistoryJob())
  }

  override fun onStop() {
    super.onStop()
    EventBus.getDefault().unregister(this)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Listeners come off before the realms close. Each getDefaultInstance call is counted, so all
    // three instances need their own close.
    liveResults.forEach { it.removeAllChangeListeners() }
    liveResults.clear()
    openRealms.forEach { it.close() }
    openRealms.clear()
    // The binding outlives its view, and the next onViewCreated sets the same views up again:
    // take off the listeners it adds, and the markers that the next layout adds again.
    binding.recyclerView.onFlingListener = null
    binding.recyclerView.clearOnScrollListeners()
    pendingViews.clear()
  }

  override fun onDestroy() {
    super.onDestroy()
    // The banner rotation runs on this timer.
    timer.cancel()
  }

  /**
   * Step order matters: the adapter and snap helper are attached before the initial scroll to page
   * 2, and bindUserData runs last, after all views are styled.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      val rvClub = binding.recyclerView
      val hs = binding.bgHorizontalScrollView
      val iv = binding.ivBackground

      // The checks below throw IllegalArgumentException unless this manager is a
      // LinearLayoutManager with horizontal orientation.
      rvClub.layoutManager = DurationLinearLayoutManager(requireContext())

      // One adapter over the five tierSteps. callbacks!! throws if onAttach has not set callbacks
      // or if onDetach has already cleared them.
      val tierGroup: TierAdapter = TierAdapter(tierSteps, callbacks!!)
      val adapterRecycler: RecyclerView.Adapter<*> = tierGroup

      rvClub.adapter = adapterRecycler


      // The snap helper and the pager scroll listener get the same bundle, so both act on the same
      // recycler, background scroll view and binding.
      val bundle = ScrollViewBundle(this, rvClub, hs, binding)

        // Pager snapping only works with a horizontal linear layout manager
        if (rvClub.layoutManager !is LinearLayoutManager) {
          throw IllegalArgumentException("RVPagerSnapHelperListenable can only work with a linear layout manager")
        }
        if ((rvClub.layoutManager as LinearLayoutManager).orientation != LinearLayoutManager.HORIZONTAL) {
          throw IllegalArgumentException("RVPagerSnapHelperListenable can only work with a horizontal orientation")
        }
        // onDestroyView sets onFlingListener back to null, so attaching again on a recreated view
        // finds no fling listener already in place.
        SnapHelperListenable(rvClub, bundle).attachToRecyclerView(rvClub)
        PagerScrollListener(rvClub, bundle, 3)

        // The same callback class as the flash-message listener below, but with the other index.
        binding.bottomNavigation.waitForHeight(PopupBadgeCallback(binding, 0))

        updateMembershipButton()

        val badge = binding.bottomNavigation.getOrCreateBadge(R.id.menuGames)
        badge.horizontalOffset = dpToPx(4) + badge.horizontalOffset
        // Material 1.6 restores a saved badge whose horizontal offset is set only if its vertical
        // offset is set too.
        badge.verticalOffset = badge.verticalOffset
        // The games badge starts hidden and stays so until something makes it visible.
        badge.isVisible = false

        // Round the top corners of the bottom navigation background
        val cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34f,
            App.instance().applicationContext.resources.displayMetrics)
        // Throws ClassCastException unless the background is a MaterialShapeDrawable. toBuilder
        // keeps the bottom corners as they are.
        val bottomCard = binding.bottomNavigation.background as MaterialShapeDrawable
        bottomCard.shapeAppearanceModel = bottomCard.shapeAppearanceModel.toBuilder()
            .setTopRightCorner(CornerFamily.ROUNDED, cornerRadius)
            .setTopLeftCorner(CornerFamily.ROUNDED, cornerRadius).build()
        // Menu items map to adapter positions: Offers 0, Club Events 1, Me 2, Games 3, Promotions
        // 4. selectTab maps in the opposite direction, so both tables must change together.
        // Returning true keeps the tapped item selected.
        binding.bottomNavigation.setOnNavigationItemSelectedListener { item ->
          when (item.itemId) {
            R.id.menuGames -> {
              rvClub.smoothScrollToPosition(3)
              true
            }
            R.id.menuClubEvents -> {
              rvClub.smoothScrollToPosition(1)
              true
            }
            R.id.menuPromotions -> {
              rvClub.smoothScrollToPosition(4)
              true
            }
            R.id.menuOffers -> {
              rvClub.smoothScrollToPosition(0)
              true
            }
            R.id.menuMe -> {
              rvClub.smoothScrollToPosition(2)
              true
            }
            else -> false
          }
        }


        // Jumps to page 2 without animation, then marks the Me item as selected.
        rvClub.scrollToPosition(2)
        selectTab(2)
        // This can be null, because scrollToPosition only takes effect at the next layout. The
        // nullable cast and ?. then skip onSelected, but a holder of another type would throw
        // ClassCastException.
        val fragment = rvClub.findViewHolderForAdapterPosition(2) as TierFragment?
        fragment?.onSelected()

      binding.tvCardLabel.setGravity(Gravity.CENTER_HORIZONTAL)
      binding.tvUserName.setGravity(Gravity.CENTER_HORIZONTAL)
      binding.tvTierTitle.setGravity(Gravity.CENTER_HORIZONTAL)
      binding.tvMemberNumber.setGravity(Gravity.CENTER_HORIZONTAL)

      // The ratio is width over height, so a banner 360px wide is 60px tall.
      binding.sdvAppBanner.aspectRatio = 6.0f
      // Multiplies 8dp by density, giving 21px of corner radius at density 2.625.
      val newRadius = 8 * App.instance().applicationContext.resources.displayMetrics.density
      val r = RoundingParams.fromCornersRadius(newRadius)
      val hierarchy = binding.sdvAppBanner.hierarchy
      hierarchy.roundingParams = r

      val layoutListener = CenterScrollLayoutListener(this, iv, hs, binding, rvClub)

      // The listener runs on every global layout of the recycler's view tree until something
      // removes it.
      rvClub.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)


      // The window's decor background is what the blur clears each frame to.
      val backgroundColor = requireActivity().window.decorView.background
      var blurAlgorithm: BlurAlgorithm? = null
      // API 31 and later use RenderEffectBlur. Older versions need a context for RenderScriptBlur,
      // and blurAlgorithm stays null when the fragment has none.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        blurAlgorithm = RenderEffectBlur()
      } else {
        context?.let { ctx ->
          blurAlgorithm =
              RenderScriptBlur(ctx)
        }
      }

      binding.blurView.setupWith(binding.root, blurAlgorithm).setFrameClearDrawable(backgroundColor)
          .setBlurRadius(12f)
      binding.blurView.setOverlayColor(TierConfig.overlayColor)

      // Clips the blurred area to the shape that ViewOutline supplies.
      binding.blurView.clipToOutline = true
      binding.blurView.outlineProvider = ViewOutline(binding, 1)


      // Every image gets the row's height and a weight of 1, so the width is split equally: four
      // images across 1000px get 250px each.
      val height = binding.llTierImagesBackground.layoutParams.height
      // A view made again starts from an empty row.
      binding.llTierImagesBackground.removeAllViews()

        for (drawRes in TierConfig.tierImages) {
          val iv = ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                0, // Width must be 0 for Weight to work properly
                height,
                1f // The weight value
            )
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setPadding(TierConfig.tierImagePaddingHorizontal, TierConfig.tierImagePaddingVertical,
                TierConfig.tierImagePaddingHorizontal, TierConfig.tierImagePaddingVertical)

            // resetViews restores this same alpha.
            alpha = 0.45f
            setImageDrawable(ResourcesCompat.getDrawable(this@HomeFragment.resources, drawRes, null))
          }
          binding.llTierImagesBackground.addView(iv)
        }

        // The cast requires the strip's parent to be a LinearLayout. Assigning layoutParams back
        // is what applies the new height.
        val bottomStripLayoutParams = binding.viewBottomStrip.layoutParams as LinearLayout.LayoutParams
        bottomStripLayoutParams.height = TierConfig.stripHeight
        binding.viewBottomStrip.setPadding(TierConfig.stripPadding, 0, TierConfig.stripPadding, 0)
        binding.viewBottomStrip.layoutParams = bottomStripLayoutParams


        // The same primary color is the base of gradientColors.
        val strokeColor = TierConfig.primaryColor()

      binding.seekBar.setProgressTrackGradientColor(gradientColors)
      // The !! throws if the drawable resource cannot be loaded.
      val thumbSource = ResourcesCompat.getDrawable(resources, TierConfig.thumbDrawable, null)!!
      val scaleBitmap: Bitmap
      // A BitmapDrawable's bitmap is used as it is; any other drawable is drawn at its intrinsic
      // size, and createBitmap throws if either size is zero or negative.
      if (thumbSource is BitmapDrawable) {
          scaleBitmap = thumbSource.bitmap
      } else {
          val intrinsicWidth = thumbSource.intrinsicWidth
          val intrinsicHeight = thumbSource.intrinsicHeight
          scaleBitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
          val sourceCanvas = Canvas(scaleBitmap)
          thumbSource.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
          thumbSource.draw(sourceCanvas)
      }
      val w = scaleBitmap.width
      val h = scaleBitmap.height

      // A new bitmap receives the mask, so the source drawable's own bitmap is never drawn over.
      val finalBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)

      // Apply the gradient mask
      val canvas = android.graphics.Canvas(finalBitmap)
      canvas.drawBitmap(scaleBitmap, 0f, 0f, null)
      val paint = android.graphics.Paint().apply {
          shader = android.graphics.LinearGradient(
              0f, 0f, 0f, h.toFloat(),
              gradientColors,
              null, android.graphics.Shader.TileMode.CLAMP
          )
          // With SRC_IN, the gradient shows only where the thumb has pixels and takes their alpha.
          // The null positions space the four colors evenly: for h=48 the stops fall at 0, 16, 32
          // and 48.
          xfermode = android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN)
      }
      canvas.drawRect(0f, 0f, w.toFloat(), h.toFloat(), paint)

      binding.seekBar.setThumbDrawable(
          finalBitmap.toDrawable(resources)
      )

        // The tier texts use the plain primary color; bindUserData later also gives them gradient
        // colors.
        binding.tvTierName.setTextColor(strokeColor)
        binding.tvNextTier.setTextColor(strokeColor)

        binding.tvCardLabel.setTextColor(TierConfig.textColor)
        binding.tvUserName.setTextColor(TierConfig.textColor)
        binding.tvMemberNumber.setTextColor(TierConfig.textColor)
        binding.tvMemberNumber.background = null

        binding.tvCardLabel.text = TierConfig.cardLabel


        // Each query below gets its own instance, and each goes into openRealms so onDestroyView
        // can close it.
        var realm:Realm? = null
        realm = Realm.getDefaultInstance()
        openRealms.add(realm)
        // The cutoff is seven days back (604,800,000 ms), fixed when the view is created.
        val startDate = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7L)
        // Unseen flash messages from the last seven days. The window does not move, so a message
        // that ages past it stays in the results until the view is recreated.
        val results = realm.where(FlashMessage::class.java).greaterThanOrEqualTo("timeCreatedAt", startDate).equalTo("isSeen", false).findAll()
        val callback = PopupBadgeCallback(binding, 1)
        // On every change, the full current result set goes to the badge callback.
        val listener = RealmChangeListener<RealmResults<FlashMessage>> { results ->
          callback(results)
        }
        results.addChangeListener(listener)
        liveResults.add(results)


        realm = Realm.getDefaultInstance()
        openRealms.add(realm)
        // All games, unfiltered; ResultsCallback with index 1 receives each change.
        val gameResults = realm.where(Game::class.java)?.findAll()
        gameResults?.addChangeListener(RealmChangeListener(ResultsCallback(this, 1)))
        gameResults?.let { liveResults.add(it) }


    realm = Realm.getDefaultInstance();
    openRealms.add(realm)
    val now: Long = System.currentTimeMillis();

    // Banners whose start is at or before now, whose end is at or after now, and whose
    // dayVisibility contains today's value. Like the flash-message cutoff, now is fixed at view
    // creation.
    bannerResults = realm.where(Banner::class.java)
        .lessThanOrEqualTo("startDateEpoch",
            /* value= */ now)
        .greaterThanOrEqualTo("endDateEpoch",
            /* value= */ now)
        .contains("dayVisibility",
            /* value= */ currentDayVisibility())
        .findAll().sort("timeCreatedAt", Sort.DESCENDING);

    // The listener is on the sorted results, so the callback sees the newest banner first.
    bannerResults.addChangeListener(RealmChangeListener(ResultsCallback(this, 0)));
    liveResults.add(bannerResults)

      bindUserData()
  }

    /**
     * Fills the card from UserPref and VenueConfigPref. It runs at the end of onViewCreated and
     * again on each UserDataRefreshEvent.
     */
    fun bindUserData() {
        val b = binding
        // Two fraction digits always, with no grouping: 12.5 gives "$12.50", and 1234.567 gives
        // "$1234.57".
        val nf = DecimalFormat("#.##")
        nf.maximumFractionDigits = 2
        nf.minimumFractionDigits = 2

        b.tvBalance.text = "$" + nf.format(UserPref.balance)

        b.btnSettings.setOnClickListener(NavClickListener(this, 0))

        // User details
        val lowerName = UserPref.userName.lowercase()
        var name = lowerName
        if (lowerName.isNotEmpty() && Character.isLowerCase(lowerName[0])) {
            // Capitalise the first letter
            val titleChar = Character.toTitleCase(lowerName[0])
            val first = if (titleChar != Character.toUpperCase(lowerName[0])) titleChar.toString()
                else lowerName.substring(0, 1).uppercase(Locale.getDefault())
            name = first + lowerName.substring(1)
        }
        b.tvUserName.text = name
        b.tvMemberNumber.text = "Member #" + UserPref.memberNumber
        b.tvTierName.text = UserPref.tierName.uppercase() + " TIER"

        if (b.seekBar != null) {
            val gradientColorsNew = gradientColors
            b.tvTierName.setGradientColors(gradientColorsNew)
            b.tvNextTier.setGradientColors(gradientColorsNew)
        }

      // Groups thousands: 1234567 points gives "1,234,567".
      var decimalFormat = DecimalFormat("#,###,###")
      val points =
          "· ${VenueConfigPref.pointsLabel.uppercase()} ${decimalFormat.format(UserPref.points)} ·"
      b.tvPoints.text = points

      if (TierConfig.showNextTier) {
            // Slashes are removed before the comparison, so "N/A" becomes "na" and shows the
            // top-tier message.
            val tierNameNext = UserPref.nextTier.lowercase().replace("/", "")
            if (tierNameNext == "na" || tierNameNext == "none") {
                b.tvNextTier.text = "YOU'RE ALREADY AT THE TOP TIER!"
            } else {
        val venueConfig = VenueConfigPref
                // The last word of the points label is used, so "Reward Points" gives "YOU NEED
                // 250 POINTS TO REACH GOLD". An empty label yields an empty word.
                val venueName = venueConfig.pointsLabel.split(" ").last()
                val fullString = "YOU NEED ${UserPref.pointsToNextTier} $venueName TO REACH ${UserPref.nextTier}"
                    .uppercase(Locale.getDefault())
                b.tvNextTier.text = fullString
            }
        }

        // The chronometer counts from the time of the last data update.
        b.chronometer.setReferenceTime(UserPref.lastUpdated)
    }
    /**
     * Turning the button off hides it by alpha only, so it keeps its layout space; removing the
     * listener is what stops navigation from it.
     */
    fun updateMembershipButton() {
        val venueConfig = VenueConfigPref
        val b = binding
        val enabled = venueConfig.membershipEnabled
        if (enabled) {
            b.btnMembership.alpha = 1f
            b.btnMembership.setOnClickListener(NavClickListener(this, 1))
        } else {
            b.btnMembership.alpha = 0f
            b.btnMembership.setOnClickListener(null)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
      // A MessageEvent only re-evaluates whether membership is enabled.
      updateMembershipButton()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
  fun onUserDataRefresh(event: UserDataRefreshEvent) {

    bindUserData()

  }

  /**
   * Repeats bindUserData's points and next-tier text, but uppercases the label with the default
   * locale and also sets the venue name, so keep the two in step.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onAppConfigEvent(event: AppConfigEvent) {

    val b = binding
      val decimalFormat = DecimalFormat("#,###,###")
    val points =
        "· ${VenueConfigPref.pointsLabel.uppercase(Locale.getDefault())} ${decimalFormat.format(UserPref.points)} ·"
    b.tvPoints.text = points

    // Points and tier
    if (TierConfig.showNextTier) {
      val tierNameNext = UserPref.nextTier.lowercase(Locale.getDefault()).replace("/", "")
              if (tierNameNext == "na" || tierNameNext == "none") {
                b.tvNextTier.text = "YOU'RE ALREADY AT THE TOP TIER!"
              } else {
        val venueConfig = VenueConfigPref
                val venueName = venueConfig.pointsLabel.split(" ").last()
                val fullString = "YOU NEED ${UserPref.pointsToNextTier} $venueName TO REACH ${UserPref.nextTier}"
                    .uppercase(Locale.getDefault())
                b.tvNextTier.text = fullString
              }
    }

    val venueConfig = VenueConfigPref
        b.tvVenueName.text = venueConfig.venueName
        updateMembershipButton()
  }

  companion object {
    const val DEFAULT_ZERO = 0
  }

  @JvmField
  var tierGroup: TierGroup? = null
  @JvmField
  var pendingTab: Int = 0
  /**
   * Matches page 2, where onViewCreated starts.
   */
  var defaultTabIndex = 2
  @JvmField
  var flagged = false

  /**
   * Each call creates two new Timers that each fire once after 500ms on their own thread, not the
   * main thread. They are separate from the timer field, so onDestroy's cancel does not stop them.
   */
  fun scheduleDelayedRefresh() {
    val b = binding
    if (refreshEnabled && b.llTierImagesBackground != null) {
        Timer().schedule(DelayedLaunchTask(0, b, this), 500L)
        Timer().schedule(ScheduledLaunchTask(this, 0), 500L)
    }
  }

  /**
   * Called from onDetach. It only detaches the animators' update listeners, then returns the seek
   * bar to 0, the points text to "· POINTS 0 ·" and the tier images to scale 1 and alpha 0.45.
   */
  fun resetViews() {
        // Cancel animations
        progressAnimator?.removeAllUpdateListeners()
        pulseAnimator?.removeAllUpdateListeners()
        animators.clear()
        animatedViews.clear()

        // Reset UI text & progress
        val b = binding
        b.seekBar.setProgress(0f)
        val decimalFormat = DecimalFormat("#,###,###")
        val venueName = VenueConfigPref.pointsLabel.uppercase()
        val pointsFormatted = "· $venueName ${decimalFormat.format(0L)} ·"
        b.tvPoints.setText(pointsFormatted)

        // Reset tier image views
        val container = b.llTierImagesBackground
        val childCount = container.childCount
        for (i in 0 until childCount) {
            val iv = container.getChildAt(i)
            iv.scaleX = 1f
            iv.scaleY = 1f
            iv.alpha = 0.45f
        }

        container.requestLayout()
  }

  /**
   * Four stops: the base color, shifted by +15, the base again, then shifted by -15. This runs
   * once at construction and feeds the track, the thumb mask and the tier texts.
   */
  val gradientColors = TierConfig.primaryColor().let { base ->
      intArrayOf(
          base,
          shiftColor(base, abs(15f)),
          base,
          shiftColor(base, -abs(15f))
      )
  }
  @JvmField
  var progressAnimator: ValueAnimator? = null
  var pulseAnimator: ValueAnimator? = null
  @JvmField
  val pendingViews = ArrayList<Int>()
  val animators = ArrayList<ValueAnimator>()
  val animatedViews = ArrayList<View>()

  // Keep track of the scale factor (e.g., 1.12x size)
  val scaleFactor = 1.12f
  /**
   * Five pages, at positions 0 to 4, which the navigation listener and selectTab both depend on.
   */
  val tierSteps = listOf(TierItem(), TierItem() ,TierItem(),
      TierItem(), TierItem() )

  /**
   * Positions outside 0 to 4 fall back to the Me item. Unlike onViewCreated, this uses a safe
   * cast, so a holder of another type is simply skipped.
   */
  fun selectTab(position: Int) {
    val tabId = when (position) {
      0 -> R.id.menuOffers
      1 -> R.id.menuClubEvents
      2 -> R.id.menuMe
      3 -> R.id.menuGames
      4 -> R.id.menuPromotions
      else -> R.id.menuMe
    }
    binding.bottomNavigation.selectedItemId = tabId
    val holder = binding.recyclerView.findViewHolderForAdapterPosition(position)
    (holder as? TierFragment)?.onSelected()
  }

}
