/*
 * Describes a header row in an Epoxy list. The layout is inflated as an AppCompatTextView and
 * nothing is bound, so the row shows only what the layout itself holds. The id string serves both
 * as the Epoxy id and in equality.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin.models

import androidx.appcompat.widget.AppCompatTextView
import com.airbnb.epoxy.EpoxyModel
import de.belnoza.belnoza.R

class FilterCategoriesHeaderModel(
    val id: String
) : EpoxyModel<AppCompatTextView>() {

    init {
        id(id)
    }

    override fun hashCode(): Int {
        return super.hashCode() * 31 + id.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }
        return super.equals(other) && id == (other as FilterCategoriesHeaderModel).id
    }

    override fun getDefaultLayout(): Int = R.layout.filter_categories_header
}
