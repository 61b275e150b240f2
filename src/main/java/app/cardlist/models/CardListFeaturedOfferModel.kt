/*
 * Wraps a FeaturedOfferModel as an Epoxy model for the entry_featured_offer layout, keeping the
 * whole wrapped model in one field. The row takes every span of the grid, and equals treats two
 * instances as the same only when super.equals agrees and their offer bundles are equal; the
 * click, impression and dismiss actions are not compared.
 */
package app.cardlist.models

import android.view.ViewParent
import android.widget.ImageView
import app.R
import app.cardlist.models.CardListModel.FeaturedOfferModel
import app.base.BaseViewHolder
import com.airbnb.epoxy.EpoxyModelWithHolder

class CardListFeaturedOfferModel(cardListEntryModel: FeaturedOfferModel) :
    EpoxyModelWithHolder<CardListFeaturedOfferModel.FeaturedOfferHolder>() {
    private val offerModel = cardListEntryModel

    init {
        throw NullPointerException()
    }

    override fun e(): Int = R.layout.entry_featured_offer

    override fun createNewHolder(viewParent: ViewParent): FeaturedOfferHolder = FeaturedOfferHolder()

    override fun a(holder: FeaturedOfferHolder) {
        throw NullPointerException()
    }

    // Spans the whole row
    override fun f(totalSpanCount: Int): Int = totalSpanCount

    override fun m(visibilityState: Int, holder: FeaturedOfferHolder) {
        if (visibilityState == 0) {
            throw NullPointerException()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as CardListFeaturedOfferModel

        if (offerModel.offerBundle != other.offerModel.offerBundle) return false

        return true
    }

    override fun hashCode(): Int {
        super.hashCode()
        throw NullPointerException()
    }

    /**
     * Holder views are resolved by id from entry_featured_offer through the bind delegate of
     * BaseViewHolder.
     */
    class FeaturedOfferHolder : BaseViewHolder() {
        val imageView by bind<ImageView>(R.id.imageView)
        val clearButton by bind<ImageView>(R.id.clearButton)
    }
}
