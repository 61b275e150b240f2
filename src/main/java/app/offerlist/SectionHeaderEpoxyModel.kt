package app.offerlist

import androidx.annotation.StringRes
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.designsystem.bubble.AppTheme
import app.ui.compose.LocalizedText
import com.airbnb.epoxy.w_2
import de.belnoza.belnoza.R

data class SectionHeaderEpoxyModel(@StringRes val title: Int) : w_2<ComposeView>() {

    init {
        h("header_$title")
    }

    override fun a(view: ComposeView) {
        // Each bind replaces the composed content with the current title.
        view.setContent {
            AppTheme {
                LocalizedText.showLocalizedText(title)
            }
        }

        val layoutParams = view.layoutParams
        // Skipping already full-span params avoids an extra layout pass when a header is bound
        // again.
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams && !layoutParams.isFullSpan) {
            // let the header span all columns of the grid
            layoutParams.isFullSpan = true
            // The flag change takes effect only on the next layout.
            view.requestLayout()
        }
    }

    override fun f(i: Int): Int = i

    override fun e(): Int {
        return R.layout.section_header
    }
}
