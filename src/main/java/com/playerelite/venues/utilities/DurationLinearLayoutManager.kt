/*
 * Supplies a layout manager that slows smooth scrolling by building its own LinearSmoothScroller.
 */
package com.playerelite.venues.utilities

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/** Horizontal linear layout manager whose smooth scrolls run three times slower than the default. */
class DurationLinearLayoutManager(context: Context) :
    LinearLayoutManager(context, HORIZONTAL, false) {

  override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?,
      position: Int) {
    val scroller = object : LinearSmoothScroller(recyclerView.context) {
      // The value is milliseconds per pixel, so tripling it triples the time: a scroll that takes
      // 100 ms by default takes 300 ms.
      override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
          3 * super.calculateSpeedPerPixel(displayMetrics)
    }
    // The target must be set before the scroll starts, or the scroller has no position to reach.
    scroller.targetPosition = position
    startSmoothScroll(scroller)
  }
}
