/*
 * Shows a title header across a whole row: bind sets the title and marks staggered-grid layout
 * params as full span, and getSpanSize returns the full span count for span-based layouts.
 */
package ui.header

import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.airbnb.epoxy.EpoxyModel
import com.google.android.material.textview.MaterialTextView
import de.belnoza.belnoza.R

class PointsHeaderModel(id: String, val title: String?) : EpoxyModel<MaterialTextView>() {

    init {
        id(id)
    }

    override fun getDefaultLayout() = R.layout.points_header

    override fun bind(view: MaterialTextView) {
        view.text = title

        view.layoutParams.apply {
            // Layout params of other layout managers are left untouched.
            if (this is StaggeredGridLayoutManager.LayoutParams) {
                isFullSpan = true
            }
        }
    }

    override fun getSpanSize(
        totalSpanCount: Int,
        position: Int,
        itemCount: Int
    ): Int {
        // The header always takes the full row
        return totalSpanCount
    }
}
