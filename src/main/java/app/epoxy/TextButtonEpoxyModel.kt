/*
 * Binds a MaterialButton that shows a string resource in a given color and runs a callback on
 * click. The holder treats the inflated root itself as the button, so the layout root must be a
 * MaterialButton. bind sets the text, the color and the listener, then fixes the margins at 0dp
 * top and bottom and 8dp start and end. equals and hashCode cover the id, the text and the color
 * but not onClickAction, so two models that differ only in their lambda compare equal.
 */
package app.epoxy

import android.view.ViewGroup
import android.view.ViewParent
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import app.base.BaseViewHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.material.button.MaterialButton
import de.belnoza.belnoza.library.common_ui.R
import display.dp

class TextButtonEpoxyModel(
    val modelId: String,
    @StringRes val textRes: Int,
    @ColorInt val textColor: Int,
    val onClickAction: () -> Unit
) : EpoxyModelWithHolder<TextButtonEpoxyModel.TextButtonHolder>() {
    init {
        id(modelId)
    }

    private val topMargin = 0
    private val bottomMargin = 0
    private val startMargin = 8
    private val endMargin = 8

    override fun getDefaultLayout(): Int = R.layout.model_textbutton

    class TextButtonHolder : BaseViewHolder() {
        /**
         * lazy defers the cast to the first access in bind; a root of any other type throws
         * ClassCastException there.
         */
        val button = lazy { rootView as MaterialButton }
    }

    override fun createNewHolder(viewParent: ViewParent) = TextButtonHolder()

    override fun bind(holder: TextButtonHolder) {

        with(holder.button) {
            value.setText(textRes)
            value.setTextColor(textColor)
            // Each bind installs a new listener, replacing the one left by a model that used this
            // view before.
            value.setOnClickListener { onClickAction.invoke() }

            val layoutParams = value.layoutParams as ViewGroup.MarginLayoutParams
            val topMargin = topMargin.dp
            val bottomMargin = bottomMargin.dp
            layoutParams.setMargins(
                layoutParams.leftMargin,
                topMargin,
                layoutParams.rightMargin,
                bottomMargin
            )
            // Start and end margins override the left and right values that setMargins copied from
            // the old params.
            layoutParams.marginStart = startMargin.dp
            layoutParams.marginEnd = endMargin.dp
            value.layoutParams = layoutParams
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as TextButtonEpoxyModel

        if (modelId != other.modelId) return false
        if (textRes != other.textRes) return false

        return textColor == other.textColor
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + modelId.hashCode()
        result = 31 * result + textRes
        result = 31 * result + textColor
        return result
    }
}
