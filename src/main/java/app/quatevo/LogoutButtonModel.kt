/*
 * Epoxy model that hosts Compose content. buildView creates a ComposeView directly, so no layout
 * is inflated, and getDefaultLayout returns 0. bind sets the view's content to LogoutButtonContent
 * with onClick. The id is fixed, and equals compares only that constant key, so any two instances
 * are equal and a new onClick alone does not count as a model change.
 */
package app.quatevo

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.airbnb.epoxy.EpoxyModel

internal class LogoutButtonModel(
    private val onClick: () -> Unit
) : EpoxyModel<ComposeView>() {
    private val modelKey: String = "logout_button"

    init {
        id(modelKey)
    }

    override fun bind(view: ComposeView) {
        view.setContent {
            LogoutButtonContent(onClick)
        }
    }

    override fun getDefaultLayout(): Int = 0

    override fun buildView(parent: ViewGroup): View {
        return ComposeView(parent.context)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as LogoutButtonModel

        return modelKey == other.modelKey
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + modelKey.hashCode()
        return result
    }
}
