/*
 * Epoxy list item for a single text button with a string resource label, a text color and a click
 * action. The margins are fixed in the class rather than passed in, and bind applies label, color,
 * listener and margins to the recycled button each time.
 */
package listmodels

import android.view.ViewGroup
import android.view.ViewParent
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.material.button.MaterialButton
import de.belnoza.belnoza.R
import display.dp
import ui.mvi.ViewBindingHolder
import androidx.core.view.MarginLayoutParamsCompat

class TextButtonEpoxyModel(
    private val buttonId: String,
    private val textResId: Int,
    private val textColor: Int,
    private val clickListener: () -> Unit
) : EpoxyModelWithHolder<TextButtonEpoxyModel.TextButtonHolder>() {

    /**
     * Only start and end get spacing, 8 each. None of the four take part in equals or hashCode,
     * since they cannot differ between instances.
     */
    private val topMargin: Int = 0
    private val bottomMargin: Int = 0
    private val startMargin: Int = 8
    private val endMargin: Int = 8

    init {
        id(buttonId)
    }

    override fun getDefaultLayout() = R.layout.text_button_model

    override fun createNewHolder(viewParent: ViewParent): TextButtonHolder = TextButtonHolder()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        if (!super.equals(other)) return false

        other as TextButtonEpoxyModel

        // clickListener is left out, so two models that differ only in their listener compare
        // equal.
        if (buttonId != other.buttonId) return false
        if (textResId != other.textResId) return false
        if (textColor != other.textColor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + buttonId.hashCode()
        result = 31 * result + textResId
        result = 31 * result + textColor
        return result
    }

    /**
     * Setups the [MaterialButton].
     */
    override fun bind(holder: TextButtonHolder) {
        with(holder.button) {
            setText(textResId)
            setTextColor(textColor)
            // The listener is set on every bind, so the recycled button calls this model's lambda.
            setOnClickListener { clickListener() }
            val marginParams = layoutParams as ViewGroup.MarginLayoutParams
            marginParams.setMargins(
                marginParams.leftMargin,
                topMargin.dp,
                marginParams.rightMargin,
                bottomMargin.dp
            )
            MarginLayoutParamsCompat.setMarginStart(marginParams, startMargin.dp)
            MarginLayoutParamsCompat.setMarginEnd(marginParams, endMargin.dp)
            layoutParams = marginParams
        }
    }

    /**
     * [ViewHolder] for this view
     */
    class TextButtonHolder : ViewBindingHolder() {
        val button: MaterialButton by lazy {
            // The layout's root view is the button itself, so the cast throws if text_button_model
            // has any other root.
            rootView as MaterialButton
        }
    }
}
