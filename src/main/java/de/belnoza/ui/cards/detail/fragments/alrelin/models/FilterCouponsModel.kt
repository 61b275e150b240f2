/*
 * Binds a three-option radio group that picks which coupons to show: all, active or inactive. bind
 * tints the three buttons with the store's primary colour and wires the group so each selection
 * reaches the optional listener as a SelectedCouponState. It then checks the button that matches
 * radioButtonChecked. Equality uses the id and the preselected state, so a new preselection counts
 * as a changed model.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin.models

import android.content.res.ColorStateList
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import butterknife.BindView
import com.airbnb.epoxy.EpoxyModelWithHolder
import de.belnoza.belnoza.R
import de.belnoza.ui.cards.StoreStyleProvider
import de.belnoza.ui.cards.detail.fragments.alrelin.filter.SelectedCouponState
import de.belnoza.util.epoxy.BaseEpoxyHolder

class FilterCouponsModel(
    val id: String,
    private val radioButtonChecked: SelectedCouponState,
    val styleProvider: StoreStyleProvider,
    private val listener: ((SelectedCouponState) -> Unit)? = null
) : EpoxyModelWithHolder<FilterCouponsModel.FilterCouponsHolder>() {
    init {
        id(id)
    }

    override fun createNewHolder(): FilterCouponsHolder = FilterCouponsHolder()

    override fun getDefaultLayout(): Int = R.layout.card_linked_coupon_filter_coupons_state

    override fun bind(holder: FilterCouponsHolder) {
        val colorStateList = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_enabled)),
            intArrayOf(styleProvider.colorPrimary)
        )
        holder.allCoupons.supportButtonTintList = colorStateList
        holder.activeCoupons.supportButtonTintList = colorStateList
        holder.inactiveCoupons.supportButtonTintList = colorStateList
        // Ids outside the three buttons match no branch and call nothing. This includes the -1 a
        // cleared group reports.
        holder.group.setOnCheckedChangeListener { _, checkId ->
            when (checkId) {
                R.id.all_coupons -> listener?.invoke(SelectedCouponState.ALL)
                R.id.active_coupons -> listener?.invoke(SelectedCouponState.ACTIVE)
                R.id.inactive_coupons -> listener?.invoke(SelectedCouponState.INACTIVE)
            }
        }

        // This runs after the listener is attached. If it moves the selection, for example from
        // ALL to ACTIVE on a reused holder, the listener is called with ACTIVE during bind. If the
        // button is already checked, nothing is reported.
        when (radioButtonChecked) {
            SelectedCouponState.ALL -> holder.allCoupons.isChecked = true
            SelectedCouponState.ACTIVE -> holder.activeCoupons.isChecked = true
            SelectedCouponState.INACTIVE -> holder.inactiveCoupons.isChecked = true
            else -> { /* do nothing */ }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (javaClass != other?.javaClass) {
            return false
        }

        other as FilterCouponsModel
        return super.equals(other) && id == other.id && radioButtonChecked == other.radioButtonChecked
    }

    /**
     * The listener is left out of equals and hashCode, so models that differ only in their
     * callback compare equal.
     */
    override fun hashCode(): Int = (super.hashCode() * 31 + id.hashCode()) * 31 + radioButtonChecked.hashCode()

    inner class FilterCouponsHolder : BaseEpoxyHolder() {
        @BindView(R.id.all_coupons)
        lateinit var allCoupons: AppCompatRadioButton

        @BindView(R.id.active_coupons)
        lateinit var activeCoupons: AppCompatRadioButton

        @BindView(R.id.inactive_coupons)
        lateinit var inactiveCoupons: AppCompatRadioButton

        @BindView(R.id.group)
        lateinit var group: RadioGroup
    }
}
