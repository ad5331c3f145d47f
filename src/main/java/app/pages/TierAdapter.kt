/*
 * Builds each page as an empty full-size FrameLayout wrapped in a TierFragment holder, one per
 * item; binding only clears the page's selected state, since a recycled holder may still carry the
 * selection that TierFragment.onSelected set.
 */
package app.pages

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.HomeCallbacks

/** The home pager: one full-width page per item. */
class TierAdapter(val items: List<TierItem>, val callbacks: HomeCallbacks) :
    RecyclerView.Adapter<TierFragment>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TierFragment {
    val page = FrameLayout(parent.context)
    page.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT)
    return TierFragment(page)
  }

  override fun onBindViewHolder(holder: TierFragment, position: Int) {
    holder.itemView.isSelected = false
  }

  override fun getItemCount(): Int = items.size
}
