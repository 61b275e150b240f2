/*
 * SectionHeaderEpoxyModel shows a string-resource title as a header that spans the full row in
 * both grid and staggered-grid layouts.
 */
package app.ui.cardlist

import androidx.annotation.StringRes
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.airbnb.epoxy.EpoxyModel
import com.google.android.material.textview.MaterialTextView
import de.belnoza.belnoza.R

data class SectionHeaderEpoxyModel(
    @StringRes private val title: Int
) : EpoxyModel<MaterialTextView>() {
    init {
        // Two headers with the same title resource get the same id.
        id("header_$title")
    }

    override fun bind(view: MaterialTextView) {
        view.setText(title)
        val layoutParams = view.layoutParams
        // Staggered grids ignore getSpanSize, so full span is set on the layout params instead.
        // Layout is requested only when that setting changes.
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams && !layoutParams.isFullSpan) {
            layoutParams.isFullSpan = true
            view.requestLayout()
        }
    }

    override fun getDefaultLayout() = R.layout.card_list_section_header
    /**
     * Used by grid layouts and ignored by staggered grids.
     */
    override fun getSpanSize(totalSpanCount: Int) = totalSpanCount

    override fun toString() = "CardSectionHeaderEpoxyModel(title=$title)"
}
