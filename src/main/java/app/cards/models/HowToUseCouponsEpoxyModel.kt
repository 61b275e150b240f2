/*
 * Shows a dismissible hint in a ComposeView built in code, with no layout resource. The id is a
 * fixed string, so every instance counts as the same list item. bind composes HowToUseHintWrapper,
 * which passes onDismissClick down to the dismiss button.
 */
package app.cards.models

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.airbnb.epoxy.EpoxyModelWithView

class HowToUseCouponsEpoxyModel(
    val onDismissClick: () -> Unit,
) : EpoxyModelWithView<ComposeView>() {
    private val hintId = "how_to_use_coupons_hint"

    init {
        id("how_to_use_coupons_hint")
    }

    override fun bind(view: ComposeView) {
        view.setContent {
            HowToUseHintWrapper(this@HowToUseCouponsEpoxyModel)
        }
    }

    override fun buildView(parent: ViewGroup): ComposeView {
        val context = parent.context
        return ComposeView(context)
    }

    /**
     * hintId holds the same string in every instance, so equality rests on the base model.
     * onDismissClick is not compared, so a new callback alone triggers no rebind.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false
        other as HowToUseCouponsEpoxyModel
        if (hintId != other.hintId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + hintId.hashCode()
        return result
    }
}
