/*
 * On attach, registers a scroll listener that, each time scrolling comes to rest, finds the page
 * the snap helper centres and asks the host to select that page's tab.
 */
package app.pager

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.home.ScrollViewBundle

/** Snaps the pager to whole pages and selects the tab of the page it settles on. */
class SnapHelperListenable(val rv: RecyclerView, val bundle: ScrollViewBundle) : PagerSnapHelper() {

  var lastPosition = RecyclerView.NO_POSITION

  override fun attachToRecyclerView(recyclerView: RecyclerView?) {
    super.attachToRecyclerView(recyclerView)
    recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val layoutManager = recyclerView.layoutManager ?: return
        val view = findSnapView(layoutManager) ?: return
        val position = layoutManager.getPosition(view)
        // lastPosition starts at NO_POSITION, so the first settled page always selects its tab;
        // settling again on the same page does not.
        if (position != RecyclerView.NO_POSITION && position != lastPosition) {
          lastPosition = position
          bundle.host.selectTab(position)
        }
      }
    })
  }
}
