package app.pages

import android.view.View
import android.view.ViewGroup
import androidx.core.view.forEach
import androidx.recyclerview.widget.RecyclerView

/** Holder of one home pager page. */
class TierFragment(view: View) : RecyclerView.ViewHolder(view) {

  /** Marks this page the shown one: it alone among the pager's pages is selected. */
  fun onSelected() {
    (itemView.parent as? ViewGroup)?.forEach { it.isSelected = false }
    // When itemView has no parent yet, no siblings are cleared and only this page is marked.
    itemView.isSelected = true
  }
}
