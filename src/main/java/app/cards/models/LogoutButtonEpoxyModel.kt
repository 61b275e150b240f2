/*
 * d creates a bare ComposeView in the parent's context, and a sets its content to
 * LogoutScreenContent with onClick as the logout handler. Equality and hashing extend the
 * superclass ones with the constant modelId.
 */
package app.cards.models

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.airbnb.epoxy.a0_2

/**
 * Epoxy model that shows the logout button as compose content.
 */
class LogoutButtonEpoxyModel(
    private val onClick: () -> Unit,
) : a0_2<ComposeView>() {

    /**
     * The same value for every instance, so the onClick lambda never affects equality.
     */
    val modelId: String = "logout_button"

    init {
        h(modelId)
    }

    override fun d(parent: ViewGroup): ComposeView =
        ComposeView(parent.context)

    override fun a(view: ComposeView) {
        view.setContent {
            LogoutScreenContent(
                onLogoutClick = onClick
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as LogoutButtonEpoxyModel

        if (modelId != other.modelId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // The standard 31-multiplier combination, matching equals so that equal models share a
        // hash code.
        result = 31 * result + modelId.hashCode()
        return result
    }
}
