/*
 * Epoxy model for a linked-coupon card. Its bind method fills in the provider name, tints the card
 * and the chip with backgroundColor, wires a card click to action, and then shows either a count
 * text or a chip depending on state. Equality and hashing cover id, providerName, backgroundColor
 * and state, so Epoxy's diffing rebinds only when one of these changes. The holder finds the item
 * root, name, number text and chip views by id, and bind casts them to their concrete widget
 * types.
 */
package app.offerlist

import android.view.View
import android.view.ViewParent
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.material.chip.Chip
import de.belnoza.belnoza.R
import ui.mvi.ViewBindingHolder
import java.util.Locale

class AlreLinChip(
    val id: String,
    val providerName: String,
    val backgroundColor: Int,
    val state: ChipState,
    val action: () -> Unit
) : EpoxyModelWithHolder<AlreLinChip.AlreLinChipHolder>() {

    /**
     * LoggedIn carries the total and new counts that pick the count or chip display; LoggedOut
     * shows a login prompt on the chip.
     */
    sealed class ChipState {
        data class LoggedIn(
            val numberOfAlreLin: Int,
            val numberOfNewAlreLin: Int
        ) : ChipState()

        object LoggedOut : ChipState()
    }

    init {
        // Gives the model its Epoxy id from the id string, so diffing treats models with the same
        // id as the same item.
        id(id)
    }

    override fun getDefaultLayout(): Int {
        return R.layout.card_linked_coupon_chip
    }

    // the click action is left out of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // The base model's own fields must match as well as the fields below.
        if (!super.equals(other)) return false

        other as AlreLinChip

        if (id != other.id) return false
        if (providerName != other.providerName) return false
        if (backgroundColor != other.backgroundColor) return false
        // LoggedIn is a data class and compares by its two counts; LoggedOut is a single object
        // and compares by identity.
        if (state != other.state) return false

        return true
    }

    override fun hashCode(): Int {
        // Mixes the same fields that equals compares, leaving out action, so equal models always
        // give equal hashes.
        var result = super.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + providerName.hashCode()
        result = 31 * result + backgroundColor
        result = 31 * result + state.hashCode()
        return result
    }

    override fun createNewHolder(viewParent: ViewParent): AlreLinChipHolder {
        return AlreLinChipHolder()
    }

    override fun bind(holder: AlreLinChipHolder) {
        with(holder) {
            (name.value as AppCompatTextView).text = providerName

            with(itemRoot.value as CardView) {
                setCardBackgroundColor(backgroundColor)
                // The lambda is read when the click happens, so each bind attaches the current
                // model's action.
                setOnClickListener { action() }
            }

            with(holder.getChip()) {
                setTextColor(backgroundColor)
                when (val state = this@AlreLinChip.state) {
                    is ChipState.LoggedIn -> when {
                        // With no new items, only the total shows: LoggedIn(5, 0) puts "5" in the
                        // number text and hides the chip.
                        state.numberOfNewAlreLin == 0 -> {
                            (numberText.value as AppCompatTextView).text = state.numberOfAlreLin.toString()
                            (numberText.value as AppCompatTextView).visibility = View.VISIBLE
                            holder.getChip().visibility = View.GONE
                        }
                        else -> {
                            // With new items, the chip shows the formatted new-count string in
                            // upper case: LoggedIn(5, 2) formats 2 into the string and hides the
                            // number text.
                            text = holder.rootView.resources
                                .getString(
                                    R.string.card_linked_coupon_chip_new,
                                    state.numberOfNewAlreLin
                                )
                                .uppercase(Locale.getDefault())
                            (numberText.value as AppCompatTextView).visibility = View.GONE
                            holder.getChip().visibility = View.VISIBLE
                        }
                    }
                    is ChipState.LoggedOut -> {
                        // Every branch sets the visibility of both the number text and the chip,
                        // so a recycled view never keeps the previous state's layout.
                        text = holder.rootView.resources
                            .getString(R.string.stocloud_login_button_text)
                            .uppercase(Locale.getDefault())
                        (numberText.value as AppCompatTextView).visibility = View.GONE
                        holder.getChip().visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Each property looks up its view by id through bind; the chip is kept private and handed out
     * already cast to Chip by getChip.
     */
    class AlreLinChipHolder : ViewBindingHolder() {
        val itemRoot = bind<View>(R.id.item_root)
        val name = bind<View>(R.id.name)
        val numberText = bind<View>(R.id.number)
        private val chip = bind<View>(R.id.chip)
        fun getChip() = chip.value as Chip
    }
}
