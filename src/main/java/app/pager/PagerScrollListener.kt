package app.pager

import androidx.recyclerview.widget.RecyclerView
import app.home.ScrollViewBundle

/** Scrolls the home background along with the pager, [ratio] times slower. */
class PagerScrollListener(rv: RecyclerView, val bundle: ScrollViewBundle, val ratio: Int) :
    RecyclerView.OnScrollListener() {

  /** The part of the pager's scroll too small to move the background yet. */
  var remainder = 0

  init {
    rv.addOnScrollListener(this)
  }

  override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    // With ratio 3 and dx 7, the background moves 2 and keeps a remainder of 1. A negative dx of
    // -7 gives -2 and -1. A ratio of zero throws on division.
    val total = dx + remainder
    bundle.scrollView.scrollBy(total / ratio, 0)
    remainder = total % ratio
  }
}
