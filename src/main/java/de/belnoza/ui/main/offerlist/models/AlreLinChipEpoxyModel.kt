/*
 * Renders one provider card in an Epoxy list: a card tinted with the given color that shows the
 * provider name plus either a coupon count or an uppercase chip, depending on login state. The
 * constructor registers the Epoxy id, bindHolder fills the holder's views on each bind, and a tap
 * anywhere on the card runs the supplied action. Equality and hashing cover id, name, color and
 * state but not the action, so two models that differ only in their action compare equal.
 */
package de.belnoza.ui.main.offerlist.models

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import butterknife.BindView
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.material.chip.Chip
import common.BaseEpoxyHolder
import de.belnoza.R

class AlreLinChipEpoxyModel(
    private val id: String,
    private val providerName: String,
    private val backgroundColor: Int,
    private val state: AlreLinChipEpoxyModel.ChipState,
    private val action: () -> Unit
) : EpoxyModelWithHolder<AlreLinChipEpoxyModel.AlreLinChipEpoxyHolder>() {

    init {
        // Registers the string id with Epoxy so diffing can match this model across list rebuilds.
        id(id)
    }

    override fun getDefaultLayout() = R.layout.model_coupon_chip

    override fun bind(holder: AlreLinChipEpoxyHolder) = bindHolder(holder)

    override fun createNewHolder() = AlreLinChipEpoxyHolder()

    private fun bindHolder(holder: AlreLinChipEpoxyHolder) {
        holder.name.text = providerName
        holder.root.setCardBackgroundColor(backgroundColor)
        holder.root.setOnClickListener { action() }

        holder.chip.setTextColor(backgroundColor)

        when (state) {
            // New coupons show an activation chip, otherwise the plain coupon count is shown
            is ChipState.LoggedIn -> if (state.numberOfNewAlreLin != 0) {
                holder.chip.text = holder
                    .rootView
                    .resources
                    .getString(R.string.offer_list_card_linked_coupon_activate_chip_x, state.numberOfNewAlreLin)
                    .toUpperCase()
                // Both visibilities are set on every bind because holders are reused, so a view
                // left visible by an earlier state would otherwise stay visible.
                holder.number.visibility = View.GONE
                holder.chip.visibility = View.VISIBLE
            } else {
                holder.number.text = state.numberOfAlreLin.toString()
                holder.number.visibility = View.VISIBLE
                holder.chip.visibility = View.GONE
            }
            is ChipState.LoggedOut -> {
                holder.chip.text = holder.rootView.resources.getString(R.string.stocloud_login_button_text).toUpperCase()
                holder.number.visibility = View.GONE
                holder.chip.visibility = View.VISIBLE
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as AlreLinChipEpoxyModel

        if (id != other.id) return false
        if (providerName != other.providerName) return false
        if (backgroundColor != other.backgroundColor) return false
        if (state != other.state) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + providerName.hashCode()
        result = 31 * result + backgroundColor
        result = 31 * result + state.hashCode()
        return result
    }

    /**
     * Reading any of these fields before its view is bound throws, since they are lateinit.
     */
    class AlreLinChipEpoxyHolder : BaseEpoxyHolder() {
        @BindView(R.id.root)
        lateinit var root: CardView
        @BindView(R.id.name)
        lateinit var name: TextView
        @BindView(R.id.number)
        lateinit var number: TextView
        @BindView(R.id.chip)
        lateinit var chip: Chip
    }

    /**
     * Being sealed lets the when in bindHolder cover every state without an else branch, and
     * LoggedIn's data-class equality lets the model's equals detect changed counts.
     */
    sealed class ChipState {
        data class LoggedIn(
            val numberOfAlreLin: Int,
            val numberOfNewAlreLin: Int
        ) : ChipState()

        object LoggedOut : ChipState()
    }

}
