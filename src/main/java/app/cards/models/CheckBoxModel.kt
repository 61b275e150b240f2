/*
 * Shows one coupon-filter check box row whose label and check mark are tinted with the provider's
 * contrast tone. Its Epoxy id and equality come from the label text and checked state. Tapping the
 * row goes to CouponCheckClickListener, and tapping the box reports its new state through
 * onCheckedChanged.
 */
package app.cards.models

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewParent
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import com.airbnb.epoxy.EpoxyModelWithHolder
import de.belnoza.belnoza.R
import app.cards.base.ProviderStyleSource
import ui.mvi.ViewBindingHolder
import androidx.core.widget.CompoundButtonCompat

/**
 * Check box row of the coupon filter
 */
class CheckBoxModel(
    val text: String,
    val checked: Boolean,
    val styleProvider: ProviderStyleSource,
    val onCheckedChanged: (Boolean) -> Unit
) : EpoxyModelWithHolder<CheckBoxModel.CouponFilterCheckBoxHolder>() {
    init {
        // The id is the label itself, so two rows with the same text would share one Epoxy id.
        id(text)
    }

    override fun getDefaultLayout(): Int {
        return R.layout.card_linked_coupon_filter_check_box
    }

    /**
     * Only text and checked are compared beyond super; a new callback lambda or style source alone
     * does not make two models differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as CheckBoxModel

        if (text != other.text) return false
        if (checked != other.checked) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + checked.hashCode()
        return result
    }

    override fun createNewHolder(parent: ViewParent): CouponFilterCheckBoxHolder {
        return CouponFilterCheckBoxHolder()
    }

    override fun bind(holder: CouponFilterCheckBoxHolder) = with(holder) {
        // The listener receives the holder twice plus this model.
        rootView.setOnClickListener(
            CouponCheckClickListener(this, this@CheckBoxModel, this)
        )
        val themeColors = ColorStateList.valueOf(styleProvider.getContrastToneColor())
        checkBoxText.value.apply {
            setTextColor(themeColors)
            setText(this@CheckBoxModel.text)
        }

        getCheckBox().apply {
            isChecked = this@CheckBoxModel.checked
            // By the time the click listener runs, the box has already toggled, so isChecked is
            // the new state.
            setOnClickListener {
                onCheckedChanged(isChecked)
            }
        }

        // tint the check box
        CompoundButtonCompat.setButtonTintList(holder.getCheckBox(), themeColors)
    }

    class CouponFilterCheckBoxHolder : ViewBindingHolder() {
        private val checkBox = bindView<View>(R.id.check_box)
        /**
         * The cast fails with ClassCastException if the check_box view is not an
         * AppCompatCheckBox.
         */
        fun getCheckBox() = checkBox.value as AppCompatCheckBox
        val checkBoxText = bindView<TextView>(R.id.check_box_text)
    }
}
