package app.offerlist

import android.view.View
import android.view.ViewParent
import android.widget.TextView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.airbnb.epoxy.z_2
import de.belnoza.belnoza.R
import ui.mvi.ViewBindingHolder

class EmptyOfferListEpoxyModel : z_2<EmptyOfferListEpoxyModel.EmptyOfferListHolder>() {
    init {
        h("empty_offer_list")
    }

    /**
     * Visibility is set on every bind, because the holder may come back with the title hidden.
     */
    fun showEmptyHint(holder: EmptyOfferListHolder) {
        (holder.titleView.value as TextView).visibility = View.VISIBLE
        // Only the layout params of a staggered grid have a full-span flag. Any other params give
        // null, and the flag step is skipped.
        val activatedLayoutParams = with(holder.getRootView().layoutParams) {
            if (this is StaggeredGridLayoutManager.LayoutParams) this else null
        }
        // Lets the hint stretch across all columns instead of one.
        activatedLayoutParams?.isFullSpan = true
    }

    override fun e(): Int {
        return R.layout.no_offers_hint
    }

    override fun a(holder: EmptyOfferListHolder) {
        with(holder) {
            showEmptyHint(this)
        }
    }

    override fun p(viewParent: ViewParent): EmptyOfferListHolder {
        return EmptyOfferListHolder()
    }

    class EmptyOfferListHolder : ViewBindingHolder() {
        val titleView = bindView(R.id.noOffersTitle)
    }
}
