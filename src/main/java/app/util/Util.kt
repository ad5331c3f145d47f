package app.util

import android.content.res.Resources
import android.graphics.Color
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.graphics.ColorUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/** Converts dp to whole pixels with the system display density. */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

/**
 * Shifts the lightness of [color] by [amount] percentage points (15 is lighter, -15 darker), clamped
 * to 0..100, and keeps its alpha.
 */
fun shiftColor(color: Int, amount: Float): Int {
  val hsl = FloatArray(3)
  ColorUtils.colorToHSL(color, hsl)
  // Lightness is 0..1, so amount is divided by 100. For example, 0.40 with 15 gives 0.55, and 0.95
  // with 15 clamps to 1.
  hsl[2] = (hsl[2] + amount / 100f).coerceIn(0f, 1f)
  // HSLToColor returns an opaque colour, so the original alpha is put back.
  return ColorUtils.setAlphaComponent(ColorUtils.HSLToColor(hsl), Color.alpha(color))
}

/** Today's day as banners list it in their day visibility, "MON" to "SUN". */
fun currentDayVisibility(): String =
    SimpleDateFormat("EEE", Locale.ENGLISH).format(Date()).uppercase(Locale.ENGLISH)

/**
 * Runs [block] once this view has a measured height: at once if it has one, else after a layout.
 * [block] returns Any? so that Java Function1 classes (raw types) can be passed as well.
 */
fun <T : View> T.waitForHeight(block: (T) -> Any?) {
  if (measuredHeight > 0) {
    block(this)
    return
  }
  // The listener removes itself on the first layout with a height, so block runs once. A view that
  // never gets a height never runs it.
  viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
      if (measuredHeight > 0) {
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        block(this@waitForHeight)
      }
    }
  })
}
