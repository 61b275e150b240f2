/*
 * Epoxy model that hosts the CardTitle composable in a ComposeView built in code, spanning the
 * full grid width. bind sets the content each time with the current migration id, the click
 * callback and the padded full-width modifier. Equality and the hash consider only migrationId, so
 * a change to onClick alone does not make Epoxy rebind.
 */
package app.cardlist.models

import android.view.ViewGroup

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp

import com.airbnb.epoxy.EpoxyModelWithView

class RenviZaBannerEpoxyModel(
    private val migrationId: Long?,
    private val onClick: () -> Unit
) : EpoxyModelWithView<ComposeView>() {

    /**
     * No layout resource is used; the view is created directly from the parent's context.
     */
    override fun buildView(parent: ViewGroup): ComposeView {
        return ComposeView(parent.context)
    }

    override fun bind(view: ComposeView) {
        view.setContent {
            CardTitle(
                migrationId,
                onClick,
                Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 8.dp)
            )
        }
    }

    // Takes the full width of the grid.
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int) = totalSpanCount

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass || !super.equals(other)) {
            return false
        }
        other as RenviZaBannerEpoxyModel
        return migrationId == other.migrationId
    }

    override fun hashCode(): Int {
        val hashCode = super.hashCode() * 31
        // A null migrationId adds 0, matching equals, which treats two null ids as equal.
        return hashCode + (migrationId?.hashCode() ?: 0)
    }
}
