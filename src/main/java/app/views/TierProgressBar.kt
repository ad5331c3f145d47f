package app.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

/**
 * A tier progress bar: a grey track, a gradient track up to the progress (0..100) and a thumb
 * centred at its end.
 */
class TierProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

  private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
  private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private var colors: IntArray? = null
  private var thumb: Drawable? = null
  private var currentProgress = 0f

  fun setProgressTrackGradientColor(colors: IntArray) {
    this.colors = colors
    updateShader()
    invalidate()
  }

  fun setThumbDrawable(drawable: Drawable) {
    thumb = drawable
    invalidate()
  }

  fun setProgress(progress: Float) {
    // Out-of-range progress is clamped, so 130 draws as 100 and -5 as 0.
    currentProgress = progress.coerceIn(0f, 100f)
    invalidate()
  }

  fun getProgress(): Float = currentProgress

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    updateShader()
  }

  private fun updateShader() {
    val c = colors ?: return
    // LinearGradient needs two colours or more, and a zero width draws nothing until laid out.
    trackPaint.shader = if (c.size < 2 || width == 0) null
        else LinearGradient(0f, 0f, width.toFloat(), 0f, c, null, Shader.TileMode.CLAMP)
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    // The track is a third of the height, centred vertically, with round ends.
    val thumbWidth = thumb?.intrinsicWidth?.coerceAtLeast(0) ?: 0
    // The track is inset by half the thumb width on each side, so the thumb stays inside the view
    // at 0 and at 100.
    val left = paddingLeft + thumbWidth / 2f
    val right = width - paddingRight - thumbWidth / 2f
    val trackHeight = height / 3f
    val top = (height - trackHeight) / 2f
    val radius = trackHeight / 2f
    canvas.drawRoundRect(left, top, right, top + trackHeight, radius, radius, backgroundPaint)
    // With left 20, right 220 and progress 25, x is 70.
    val x = left + (right - left) * currentProgress / 100f
    // At zero the gradient part is skipped, leaving only the grey track.
    if (currentProgress > 0f) {
      canvas.drawRoundRect(left, top, x, top + trackHeight, radius, radius, trackPaint)
    }
    thumb?.let {
      // A thumb with no intrinsic size is drawn as a square the height of the view.
      val w = if (it.intrinsicWidth > 0) it.intrinsicWidth else height
      val h = if (it.intrinsicHeight > 0) it.intrinsicHeight else height
      val cy = height / 2f
      it.setBounds((x - w / 2f).toInt(), (cy - h / 2f).toInt(), (x + w / 2f).toInt(), (cy + h / 2f).toInt())
      it.draw(canvas)
    }
  }
}
