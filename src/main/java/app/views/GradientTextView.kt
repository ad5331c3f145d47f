package app.views

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text view whose text is painted with a horizontal gradient. */
class GradientTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

  private var colors: IntArray? = null

  fun setGradientColors(colors: IntArray) {
    this.colors = colors
    updateShader()
    // Before layout the shader stays null, and onSizeChanged builds it once a width exists.
    invalidate()
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    // The gradient spans the full width, so each new size rebuilds it.
    updateShader()
  }

  private fun updateShader() {
    val c = colors ?: return
    // LinearGradient needs two colours or more, and a zero width draws nothing until laid out.
    paint.shader = if (c.size < 2 || width == 0) null
        else LinearGradient(0f, 0f, width.toFloat(), 0f, c, null, Shader.TileMode.CLAMP)
  }
}
