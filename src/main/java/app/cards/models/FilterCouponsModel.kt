/*
 * Shows a three-option radio filter for coupon state: all, active, or others (labelled inactive).
 * bind tints labels and buttons with the provider's contrast tone and makes each row select its
 * radio button. It attaches a checked listener to each button and one to the radio group, then
 * checks the button that matches radioButtonChecked. The order matters: the listeners are in place
 * before the initial check is set.
 */
package app.cards.models

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewParent
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import com.airbnb.epoxy.EpoxyModelWithHolder
import coupon.CouponState
import de.belnoza.belnoza.R
import app.cards.base.ProviderStyleSource
import ui.mvi.ViewBindingHolder
import androidx.core.widget.CompoundButtonCompat

/**
 * Radio group to filter coupons by state
 */
class FilterCouponsModel(
    val radioButtonChecked: CouponState,
    val styleProvider: ProviderStyleSource,
    val onStateChanged: (CouponState) -> Unit
) : EpoxyModelWithHolder<FilterCouponsModel.CouponStateFilterHolder>() {
    /**
     * The key is constant, so every instance gets the same Epoxy id; only one such filter per list
     * can be told apart.
     */
    val filterKey = "coupon_state"

    init {
        id(filterKey)
    }

    override fun getDefaultLayout(): Int {
        return R.layout.card_linked_coupon_filter_coupons_state
    }

    /**
     * filterKey is equal on every instance, so in practice equality comes down to super plus the
     * selected state.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as FilterCouponsModel

        if (filterKey != other.filterKey) return false
        if (radioButtonChecked != other.radioButtonChecked) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + filterKey.hashCode()
        result = 31 * result + radioButtonChecked.hashCode()
        return result
    }

    override fun createNewHolder(parent: ViewParent): CouponStateFilterHolder {
        return CouponStateFilterHolder()
    }

    override fun bind(holder: CouponStateFilterHolder): Unit = with(holder) {
        val themeColors = ColorStateList.valueOf(styleProvider.getContrastToneColor())
        allCouponsText.value.setTextColor(themeColors)
        activeCouponsText.value.setTextColor(themeColors)
        inactiveCouponsText.value.setTextColor(themeColors)
        CompoundButtonCompat.setButtonTintList(holder.getAllRadioButton(), themeColors)
        CompoundButtonCompat.setButtonTintList(holder.getActiveRadioButton(), themeColors)
        CompoundButtonCompat.setButtonTintList(holder.getInactiveRadioButton(), themeColors)

        // Tapping anywhere in a row only marks its radio button as checked; the reaction comes
        // from that button's checked listener.
        allCouponsLayout.value.setOnClickListener { holder.getAllRadioButton().isChecked = true }
        holder.getAllRadioButton()
            .setOnCheckedChangeListener(AllCouponsCheckedListener(this@FilterCouponsModel, this))
        inactiveCouponsLayout.value.setOnClickListener { holder.getInactiveRadioButton().isChecked = true }
        holder.getInactiveRadioButton()
            .setOnCheckedChangeListener(
                InactiveCouponsCheckedListener(this@FilterCouponsModel, this)
            )
        activeCouponsLayout.value.setOnClickListener { holder.getActiveRadioButton().isChecked = true }
        holder.getActiveRadioButton()
            .setOnCheckedChangeListener(
                ActiveCouponsCheckedListener(this@FilterCouponsModel, this)
            )
        // The group also gets a listener built from this model, alongside the per-button
        // listeners.
        holder.radioGroup.value.setOnCheckedChangeListener(CouponFilterRadioListener(this@FilterCouponsModel))
        // Because the listeners are attached first, checking a button here can trigger them just
        // like a tap, whenever its state actually changes. OTHERS maps to the inactive button.
        when (radioButtonChecked) {
            CouponState.ALL -> holder.getAllRadioButton().isChecked = true
            CouponState.ACTIVE -> holder.getActiveRadioButton().isChecked = true
            CouponState.OTHERS -> holder.getInactiveRadioButton().isChecked = true
        }
    }


    /**
     * The radio buttons are bound as plain Views and cast on every access; a view of another type
     * throws ClassCastException.
     */
    class CouponStateFilterHolder : ViewBindingHolder() {
        val inactiveCouponsLayout = bindView<LinearLayout>(R.id.inactive_coupons_layout)
        private val inactiveCouponsRadio = bindView<View>(R.id.inactive_coupons)
        fun getInactiveRadioButton(): AppCompatRadioButton {
            return inactiveCouponsRadio.value as AppCompatRadioButton
        }

        val inactiveCouponsText = bindView<TextView>(R.id.inactive_coupons_text)
        val allCouponsLayout = bindView<LinearLayout>(R.id.all_coupons_layout)
        private val allCouponsRadio = bindView<View>(R.id.all_coupons)
        fun getAllRadioButton(): AppCompatRadioButton {
            return allCouponsRadio.value as AppCompatRadioButton
        }

        val allCouponsText = bindView<TextView>(R.id.all_coupons_text)
        val activeCouponsLayout = bindView<LinearLayout>(R.id.active_coupons_layout)
        private val activeCouponsRadio = bindView<View>(R.id.active_coupons)
        fun getActiveRadioButton(): AppCompatRadioButton {
            return activeCouponsRadio.value as AppCompatRadioButton
        }

        val activeCouponsText = bindView<TextView>(R.id.active_coupons_text)
        val radioGroup = bindView<RadioGroup>(R.id.group)
    }
}
