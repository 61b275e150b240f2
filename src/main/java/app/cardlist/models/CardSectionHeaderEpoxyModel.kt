/*
 * Epoxy model for a grid section header that shows a string resource in a MaterialTextView and
 * spans every column. The resource int from the section model drives the Epoxy id, the bound text,
 * equality and the hash, so two headers with the same title count as the same item.
 */
package app.cardlist.models

import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.airbnb.epoxy.EpoxyModel
import com.google.android.material.textview.MaterialTextView
import app.R

internal class CardSectionHeaderEpoxyModel(
    sectionHeaderModel: CardListModel.SectionHeaderModel
) : EpoxyModel<MaterialTextView>() {

    private val title = sectionHeaderModel.titleRes

    init {
        // The id is built from the resource int, e.g. title 42 gives "header_42", so headers with
        // equal titles share an id.
        id("header_$title")
    }

    override fun getDefaultLayout() = R.layout.item_section_header

    override fun bind(view: MaterialTextView) {
        view.setText(title)
        // Staggered grids do not use getSpanSize, so the layout params are switched to full span
        // instead; requestLayout runs only when the flag actually changes.
        view.layoutParams.let { layoutParams ->
            if (layoutParams is StaggeredGridLayoutManager.LayoutParams && !layoutParams.isFullSpan) {
                layoutParams.isFullSpan = true
                view.requestLayout()
            }
        }
    }

    // Takes the full width of the grid.
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int) = totalSpanCount

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardSectionHeaderEpoxyModel) return false
        return title == other.title
    }

    /**
     * Returns the resource int itself, consistent with equals comparing only title.
     */
    override fun hashCode() = title

    override fun toString() = "CardSectionHeaderEpoxyModel(title=$title)"
}
