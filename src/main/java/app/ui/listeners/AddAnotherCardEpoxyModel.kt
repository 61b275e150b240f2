/*
 * Model whose view is a ComposeView created per parent and filled with the success hint, handing
 * itself over so the hint's link calls onLinkClick.
 */
package app.ui.listeners

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.airbnb.epoxy.a0_2

class AddAnotherCardEpoxyModel(
    val onLinkClick: () -> Unit
) : a0_2<ComposeView>() {
    val hintId = "SUCCESS_ADD_HINT_ID"

    init {
        h(hintId)
    }

    override fun a(view: ComposeView) {
        view.setContent {
            SuccessHintHost(view, this)
        }
    }

    override fun d(parent: ViewGroup): View {
        return ComposeView(
            parent.context
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as AddAnotherCardEpoxyModel

        // hintId is the same constant in every instance and onLinkClick is not compared, so
        // equality rests on super.equals alone.
        return hintId == other.hintId
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + hintId.hashCode()
        return result
    }
}
