/*
 * Epoxy model for the no-offers hint: binding makes the title visible and, inside a staggered
 * grid, stretches the hint across all columns.
 */
package app.offerlist

import android.view.View
import android.view.ViewParent
import android.widget.TextView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.airbnb.epoxy.EpoxyModelWithHolder
import de.belnoza.belnoza.R
import ui.mvi.ViewBindingHolder

class EmptyOfferListEpoxyModel : EpoxyModelWithHolder<EmptyOfferListEpoxyModel.EmptyOfferListHolder>() {
    init {
        // A fixed id makes Epoxy treat every instance as the same single item.
        id("empty_offer_list")
    }

    fun showEmptyHint(holder: EmptyOfferListHolder) {
        holder.titleView.value.visibility = View.VISIBLE
        // The params are StaggeredGridLayoutManager.LayoutParams only inside a staggered grid; in
        // any other layout this yields null and the span is left untouched.
        val activatedLayoutParams = with(holder.rootView.layoutParams) {
            if (this is StaggeredGridLayoutManager.LayoutParams) this else null
        }
        activatedLayoutParams?.isFullSpan = true
    }

    override fun getDefaultLayout(): Int {
        return R.layout.no_offers_hint
    }

    override fun bind(holder: EmptyOfferListHolder) {
        with(holder) {
            showEmptyHint(this)
        }
    }

    override fun createNewHolder(viewParent: ViewParent): EmptyOfferListHolder {
        return EmptyOfferListHolder()
    }

    class EmptyOfferListHolder : ViewBindingHolder() {
        val titleView = bindView<TextView>(R.id.noOffersTitle)
    }
}
