/*
 * Epoxy model that renders a section header through a ComposeView, showing the string resource
 * given as title in the h1 style. bind sets the Compose content and marks the header full-span in
 * a staggered grid, while getSpanSize gives it the full row in span-based grids. Equality and hash
 * depend only on the title resource.
 */
package offerlist.epoxy

import androidx.annotation.StringRes
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.airbnb.epoxy.EpoxyModel
import de.belnoza.R

class SectionHeaderEpoxyModel constructor(@StringRes private val title: Int) : EpoxyModel<ComposeView>() {

    init {
        // Example: title resource 42 gives id "header_42", so two headers with the same title
        // share one id in a list.
        this.id("header_$title")
    }

    override fun bind(holder: ComposeView) {
        // Content is replaced on every bind, so a recycled view shows this model's title.
        holder.setContent {
            SectionTitle(stringResource(id = title))
        }
        // Headers span all columns; relayout only when the flag actually changes
        val params = holder.layoutParams
        if (params is StaggeredGridLayoutManager.LayoutParams) {
            if (!params.isFullSpan) {
                params.isFullSpan = true
                holder.requestLayout()
            }
        }
    }

    override fun getDefaultLayout(): Int = R.layout.model_offerlist_header

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is SectionHeaderEpoxyModel) return false

        return title == other.title
    }

    /**
     * Returns the whole span count, e.g. 2 in a two-column grid, so the header fills its row.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int) = totalSpanCount

    override fun hashCode(): Int {
        // The resource id itself serves as the hash, matching equals, which compares only title.
        return title
    }

    override fun toString(): String {
        return "SectionHeaderEpoxyModel(title=$title)"
    }
}

/**
 * Shows the resolved header text in the theme's h1 style.
 */
@Composable
private fun SectionTitle(title: String) {
    Text(
        text = title,
        style = MaterialTheme.typography.h1
    )
}
