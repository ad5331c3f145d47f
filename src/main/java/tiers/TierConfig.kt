package tiers

import android.graphics.Color
import app.util.dpToPx
import com.playerelite.venues.preferences.VenueConfigPref
import com.playerelite.venues.stgcountryclub.R

/** The venue's tiers and how the home's membership card shows them. */
object TierConfig {

  /**
   * Zero is the first index of tiers, the lowest tier.
   */
  const val DEFAULT_TIER = 0

  /** Tier names, lowest first; the count decides how a tier level maps to a tier image. */
  @JvmField val tiers = arrayListOf("WHITE", "SILVER", "GOLD", "PLATINUM")

  @JvmField var flags = 0

  /** One image per tier, in the order of [tiers]. */
  val tierImages = intArrayOf(R.drawable.tier_white, R.drawable.tier_silver, R.drawable.tier_gold,
      R.drawable.tier_platinum)

  /** Translucent white laid over the card's blur, so the dark card text stays readable. */
  val overlayColor = 0xCCFFFFFF.toInt()
  val textColor = 0xFF212121.toInt()
  val cardLabel = "MEMBERSHIP CARD"
  val showNextTier = true

  /**
   * These are getters rather than stored values, so dp becomes pixels each time they are read.
   */
  val tierImagePaddingHorizontal get() = dpToPx(4)
  val tierImagePaddingVertical get() = dpToPx(4)
  val stripHeight get() = dpToPx(4)
  val stripPadding get() = dpToPx(16)

  val thumbDrawable = R.drawable.tier_thumb

  /** The venue's primary colour, or dark green when the venue has set none. */
  fun primaryColor(): Int {
    val color = VenueConfigPref.colorPrimary
    // A null or blank colour gives dark green. A non-blank string that Color.parseColor cannot
    // read throws IllegalArgumentException.
    return if (color.isNullOrBlank()) 0xFF1B5E20.toInt() else Color.parseColor(color)
  }
}
