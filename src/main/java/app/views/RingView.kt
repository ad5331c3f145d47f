package app.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.google.android.material.badge.BadgeDrawable

/** A ring with a Material badge at its top right, shown when the badge is visible. */
class RingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

  private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.STROKE
    color = Color.WHITE
    strokeWidth = 2 * resources.displayMetrics.density
  }

  val badge: BadgeDrawable = BadgeDrawable.create(context).apply {
    // Hidden until a caller makes it visible; onDraw skips it while it is hidden.
    isVisible = false
    callback = this@RingView
  }

  /**
   * With this view as the badge's callback, accepting it here lets the badge's own invalidations
   * redraw this view.
   */
  override fun verifyDrawable(who: Drawable): Boolean = who === badge || super.verifyDrawable(who)

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    // The badge centres itself on the top-right corner of its anchor, this view; it lays out its
    // shape from the anchor, and draws only with non-empty bounds of its own.
    badge.setBounds(0, 0, w, h)
    badge.updateBadgeCoordinates(this)
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    val cx = width / 2f
    val cy = height / 2f
    // For example, a 48 px square at density 3 has a 6 px stroke and radius 18. A view too small
    // for a positive radius draws no ring.
    val radius = minOf(cx, cy) - ringPaint.strokeWidth
    if (radius > 0) canvas.drawCircle(cx, cy, radius, ringPaint)
    if (badge.isVisible) badge.draw(canvas)
  }
}
