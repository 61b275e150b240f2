/*
 * Binds a notes row whose only behavior is a click on the whole row, forwarded to the
 * clickListener passed in.
 */
package app.ui.listeners

import android.view.View
import android.view.ViewParent
import com.airbnb.epoxy.EpoxyModelWithHolder
import de.belnoza.belnoza.R
import ui.mvi.ViewBindingHolder

internal class CardDetailEntryNotesEpoxyModel(
    val clickListener: (View) -> Unit
) : EpoxyModelWithHolder<CardDetailEntryNotesEpoxyModel.NotesHolder>() {

    class NotesHolder : ViewBindingHolder()

    override fun bind(holder: NotesHolder) {
        /**
         * Set on every bind, so a recycled row calls this model's listener and not an earlier one.
         */
        holder.rootView.setOnClickListener { view ->
            clickListener(view)
        }
    }

    override fun getDefaultLayout(): Int {
        return R.layout.item_card_detail_entry_notes
    }

    override fun createNewHolder(parent: ViewParent): NotesHolder {
        return CardDetailEntryNotesEpoxyModel.NotesHolder()
    }
}
