/*
 * Epoxy model for the empty search placeholder, bound straight to its root LinearLayout; it takes
 * the full width both in span-based grids, through getSpanSize, and in staggered grids, through
 * the layout params.
 */
package app.ui.cardlist

import android.widget.LinearLayout
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.airbnb.epoxy.EpoxyModel
import de.belnoza.belnoza.R

class EmptyCardListSearchModel : EpoxyModel<LinearLayout>() {

    init {
        id("EmptyCardListSearchEpoxyModel")
    }

    override fun getDefaultLayout() = R.layout.rv_empty_card_list_search

    override fun bind(view: LinearLayout) {
        val layoutParams = view.layoutParams
        // Spans all columns when shown in a staggered grid
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams.isFullSpan = true
        }
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int) = totalSpanCount
}
