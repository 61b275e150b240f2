/*
 * Epoxy model for a section header drawn with Compose: bind sets themed content showing the
 * localized title and makes the header span the full grid width. As a data class, it compares only
 * by the title resource.
 */
package app.offerlist

import androidx.annotation.StringRes
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.designsystem.bubble.AppTheme
import app.ui.compose.showLocalizedText
import com.airbnb.epoxy.EpoxyModel
import de.belnoza.belnoza.R

data class SectionHeaderEpoxyModel(@StringRes val title: Int) : EpoxyModel<ComposeView>() {

    init {
        // Deriving the id from the resource gives headers with different titles distinct ids.
        id("header_$title")
    }

    override fun bind(view: ComposeView) {
        view.setContent {
            AppTheme {
                showLocalizedText(title)
            }
        }

        val layoutParams = view.layoutParams
        // Checking isFullSpan first means a layout request happens only on the first bind into
        // fresh params, not on every bind.
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams && !layoutParams.isFullSpan) {
            // let the header span all columns of the grid
            layoutParams.isFullSpan = true
            view.requestLayout()
        }
    }

    /**
     * Filling every span keeps the header on its own row, e.g. a 2-column grid gives it 2 spans.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount

    override fun getDefaultLayout(): Int {
        return R.layout.section_header
    }
}
