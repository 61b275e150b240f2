/*
 * Renders one checkbox row in an Epoxy list. bind copies the label and checked flag onto the
 * holder's checkbox, tints it with the store's primary colour and reports each click to the
 * optional action. The label is also the Epoxy id.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin.models

import android.content.res.ColorStateList
import androidx.appcompat.widget.AppCompatCheckBox
import butterknife.BindView
import com.airbnb.epoxy.EpoxyModelWithHolder
import de.belnoza.belnoza.R
import de.belnoza.ui.cards.StoreStyleProvider
import de.belnoza.util.epoxy.BaseEpoxyHolder

class CheckBoxModel(
    private val text: String,
    private val isChecked: Boolean = true,
    private val styleProvider: StoreStyleProvider,
    private val action: ((Boolean) -> Unit)? = null
) : EpoxyModelWithHolder<CheckBoxModel.CheckBoxHolder>() {

    init {
        // The id comes from the label, so models with the same text get the same id.
        id(text)
    }

    override fun createNewHolder(): CheckBoxHolder = CheckBoxHolder()

    override fun getDefaultLayout(): Int = R.layout.card_linked_coupon_filter_check_box

    override fun bind(holder: CheckBoxHolder) {
        val colorStateList = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_enabled)),
            intArrayOf(styleProvider.colorPrimary)
        )
        with(holder.checkBox) {
            this.text = this@CheckBoxModel.text
            isChecked = this@CheckBoxModel.isChecked
            // The box is read when the click arrives, after it has toggled, so the action gets the
            // new state. With a null action a click still toggles the box but reports nothing.
            setOnClickListener { action?.invoke(holder.checkBox.isChecked) }
            // Only the enabled state is listed, so the primary colour applies to an enabled box.
            supportButtonTintList = colorStateList
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }
        // Equality covers the base model state, the text and the checked state.
        return super.equals(other) && text == (other as CheckBoxModel).text && isChecked == other.isChecked
    }

    /**
     * The action is left out here and in equals, so two models that differ only in their callback
     * compare equal.
     */
    override fun hashCode() = (31 * super.hashCode() + text.hashCode()) * 31 + isChecked.hashCode()

    inner class CheckBoxHolder : BaseEpoxyHolder() {
        @BindView(R.id.check_box)
        lateinit var checkBox: AppCompatCheckBox
    }

}
