/*
 * Epoxy row with three radio options that map to CouponState Active, Saved and Used. bind tints
 * the labels and buttons, and makes each row layout forward its clicks to its radio. When a radio
 * becomes checked, its listener clears the other two radios and reports its state. The radio group
 * listener also reports a state, chosen by the checked id. The initial selection is applied last,
 * after all listeners are attached, so that step can itself call onCheckedChange.
 */
package app.quatevo

import android.content.res.ColorStateList
import android.view.ViewParent
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.widget.CompoundButtonCompat
import app.base.BaseViewHolder
import app.coupon.CouponDetailState
import app.coupon.CouponState
import com.airbnb.epoxy.EpoxyModelWithHolder

public class FilterCouponsModel(
    private val radioButtonChecked: CouponState,
    private val styleProvider: CouponDetailState,
    private val onCheckedChange: (CouponState) -> Unit
) : EpoxyModelWithHolder<FilterCouponsModel.FilterCouponsHolder>() {
    /**
     * Constant for every instance, so each FilterCouponsModel gets the same Epoxy id.
     */
    private val modelKey: String = "coupon_state"

    init {
        id(modelKey)
    }

    override fun getDefaultLayout(): Int = R.layout.list_item_filter_coupons

    override fun createNewHolder(parent: ViewParent): FilterCouponsHolder {
        return FilterCouponsHolder()
    }

    override fun bind(holder: FilterCouponsHolder) {
        val colors = ColorStateList.valueOf(styleProvider.textColor())

        holder.firstLabel.setTextColor(colors)
        holder.secondLabel.setTextColor(colors)
        holder.thirdLabel.setTextColor(colors)

        CompoundButtonCompat.setButtonTintList(holder.radioFirst, colors)
        CompoundButtonCompat.setButtonTintList(holder.radioSecond, colors)
        CompoundButtonCompat.setButtonTintList(holder.radioThird, colors)

        // performClick on a RadioButton only turns it on, so clicking the row of an option that is
        // already checked changes nothing.
        holder.firstItemLayout.setOnClickListener { holder.radioFirst.performClick() }
        holder.radioFirst.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                holder.radioSecond.isChecked = false
                holder.radioThird.isChecked = false
                onCheckedChange(CouponState.Active)
            }
        }

        holder.thirdItemLayout.setOnClickListener { holder.radioThird.performClick() }
        holder.radioThird.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                holder.radioFirst.isChecked = false
                holder.radioSecond.isChecked = false
                onCheckedChange(CouponState.Used)
            }
        }

        holder.secondItemLayout.setOnClickListener { holder.radioSecond.performClick() }
        holder.radioSecond.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                holder.radioFirst.isChecked = false
                holder.radioThird.isChecked = false
                onCheckedChange(CouponState.Saved)
            }
        }

        // An id outside the three options, such as the -1 a cleared group reports, ends the
        // listener without a callback.
        holder.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            val newState: CouponState = when (checkedId) {
                2131296413 -> CouponState.Active
                2131296398 -> CouponState.Saved
                2131296832 -> CouponState.Used
                else -> null
            } ?: return@setOnCheckedChangeListener
            onCheckedChange.invoke(newState)
        }
        // This runs after the listeners are attached. If the target radio was not already checked,
        // its listener fires, clears the other two radios and reports the same state during bind.
        when (radioButtonChecked) {
            CouponState.Active -> holder.radioFirst.isChecked = true
            CouponState.Saved -> holder.radioSecond.isChecked = true
            CouponState.Used -> holder.radioThird.isChecked = true
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // modelKey is the same for every instance, so in practice equality depends only on
        // radioButtonChecked. The style provider and callback are left out.
        if (!super.equals(other)) return false

        other as FilterCouponsModel

        if (modelKey != other.modelKey) return false
        return radioButtonChecked == other.radioButtonChecked
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + modelKey.hashCode()
        result = 31 * result + radioButtonChecked.hashCode()
        return result
    }

    public class FilterCouponsHolder : BaseViewHolder() {
        public val thirdItemLayout by bind<LinearLayout>(2131296833)
        public val radioThird by bind<AppCompatRadioButton>(2131296832)
        public val thirdLabel by bind<TextView>(2131296834)
        public val firstItemLayout by bind<LinearLayout>(2131296414)
        public val firstLabel by bind<TextView>(2131296415)
        public val secondItemLayout by bind<LinearLayout>(2131296399)
        public val radioGroup by bind<RadioGroup>(2131296778)
        public val radioSecond by bind<AppCompatRadioButton>(2131296398)
        public val radioFirst by bind<AppCompatRadioButton>(2131296413)
        public val secondLabel by bind<TextView>(2131296400)
    }
}
