/*
 * Epoxy model for a tappable card showing a provider name, tinted with the given color, plus a
 * status chosen from ChipState. When logged in with no new coupons it shows the total count in a
 * badge; with new coupons it shows an uppercased chip naming how many; Unavailable shows an
 * uppercased retry chip. Equality and hash cover id, name, color and state but not the click
 * action, so a model differing only in its action compares equal.
 */
package offerlist.epoxy

import app.base.BaseViewHolder
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import android.view.View
import android.view.ViewParent
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.material.chip.Chip
import de.belnoza.R
import java.util.Locale

class AlreLinChipEpoxyModel(
    private val modelId: String,
    private val providerName: String,
    @ColorInt private val backgroundColor: Int,
    private val state: ChipState,
    private val action: () -> Unit
) : EpoxyModelWithHolder<AlreLinChipEpoxyModel.AlreLinChipHolder>() {

    init {
        // The stable Epoxy id comes from modelId, so it must be unique among the models of one
        // list.
        this.id(modelId)
    }

    override fun getDefaultLayout() = R.layout.model_card_linked_coupons_chip

    override fun createNewHolder(parent: ViewParent): AlreLinChipHolder =
        AlreLinChipHolder()

    override fun bind(holder: AlreLinChipHolder) {
        holder.titleView.value.setText(providerName)

        holder.cardView.value.run {
            setCardBackgroundColor(backgroundColor)
            // The listener is reinstalled on every bind, so a recycled view invokes the action of
            // the model bound last.
            setOnClickListener { action() }
        }

        // The chip text uses the card background color, so the chip and card share one tint.
        holder.chip.setTextColor(backgroundColor)

        val badge = holder.badgeView
        when (state) {
            is ChipState.LoggedIn -> {
                // Without new coupons only the total count badge is shown
                if (state.numberOfNewAlreLin == 0) {
                    badge.value.text = state.numberOfAlreLin.toString()
                    badge.value.visibility = View.VISIBLE
                    // GONE rather than INVISIBLE, so the hidden chip takes no space next to the
                    // badge.
                    holder.chip.visibility = View.GONE
                } else {
                    // Example: with 3 new coupons the count 3 fills the format argument and the
                    // whole text is uppercased in the device's default locale.
                    holder.chip.text = holder.rootView.resources
                        .getString(
                            R.string.CardLinkedOffersView_new_coupons_chip,
                            state.numberOfNewAlreLin
                        )
                        .uppercase(Locale.getDefault())
                    badge.value.visibility = View.GONE
                    holder.chip.visibility = View.VISIBLE
                }
            }
            is ChipState.Unavailable -> {
                // The retry chip shows no count and keeps the same click action as the logged-in
                // case.
                holder.chip.text = holder.rootView.resources
                    .getString(R.string.CardLinkedOffersView_retry_chip)
                    .uppercase(Locale.getDefault())
                badge.value.visibility = View.GONE
                holder.chip.visibility = View.VISIBLE
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // The base EpoxyModel comparison runs before the field checks, so differing base state
        // also makes models unequal.
        if (!super.equals(other)) return false

        other as AlreLinChipEpoxyModel

        if (modelId != other.modelId) return false
        if (providerName != other.providerName) return false
        if (backgroundColor != other.backgroundColor) return false
        if (state != other.state) return false

        return true
    }

    /**
     * Hashes the same fields as equals, so models that compare equal hash alike; the action is
     * left out of both.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + modelId.hashCode()
        result = 31 * result + providerName.hashCode()
        result = 31 * result + backgroundColor
        result = 31 * result + state.hashCode()
        return result
    }

    /**
     * Looks up the four views of the chip card layout by id.
     */
    class AlreLinChipHolder : BaseViewHolder() {
        val cardView = findView<CardView>(R.id.card_linked_coupon_chip_view)
        val titleView = findView<AppCompatTextView>(R.id.card_linked_coupon_chip_title)
        val badgeView = findView<AppCompatTextView>(R.id.card_linked_coupon_chip_badge)
        /**
         * The chip view stays private and is exposed unwrapped through chip, while the other views
         * are read through their value property.
         */
        private val chipView = findView<Chip>(R.id.card_linked_coupon_chip_chip)
        val chip: Chip get() = chipView.value
    }

    /**
     * LoggedIn holds the total and the new coupon counts; Unavailable holds no data.
     */
    sealed class ChipState {
        data class LoggedIn(
            val numberOfAlreLin: Int,
            val numberOfNewAlreLin: Int
        ) : ChipState()

        object Unavailable : ChipState()
    }
}
