package app.util

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import binding.HomeBinding

/** Rounded-rectangle outline of the home's blur view; kind 1 is the only kind. */
class ViewOutline(val binding: HomeBinding, val kind: Int) : ViewOutlineProvider() {

  override fun getOutline(view: View, outline: Outline) {
    // Taken from the view's current size with 16 dp corners; at density 2.625 that is 42 px.
    outline.setRoundRect(0, 0, view.width, view.height, dpToPx(16).toFloat())
  }
}
