/*
 * Epoxy model for the no-search-result layout, kept at full width in both span-based and staggered
 * grids, with a constant Epoxy id.
 */
package app.cardlist.models

import android.widget.LinearLayout

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.airbnb.epoxy.EpoxyModel

class EmptyCardListSearchEpoxyModel : EpoxyModel<LinearLayout>() {
  init { id("EmptyCardListSearchEpoxyModel") }

  override fun getDefaultLayout() = R.layout.no_search_result

  override fun bind(view: LinearLayout) {
    // Unlike the section header, the full-span flag is set on every bind and no layout is
    // requested.
    view.layoutParams.let { layoutParams ->
      if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
        layoutParams.isFullSpan = true
      }
    }
  }

  // Takes the full width of the grid.
  override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int) = totalSpanCount
}
