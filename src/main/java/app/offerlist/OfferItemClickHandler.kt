/*
 * Click callback for one offer row. It sends an OpenOffer action holding the offer, the clicked
 * view and the section source given at construction, and leaves the opening to the view model.
 */
package app.offerlist

import android.view.View
import app.card.content.OfferBundle
import offer.open.OfferOpenSource

class OfferItemClickHandler(
    private val viewModel: OfferListViewModel,
    private val offerEntry: OfferBundle,
    private val sectionType: OfferOpenSource
) : (View) -> Unit {

    override fun invoke(itemView: View) {
        viewModel.send(
            OfferListAction.OpenOffer(
                offer = offerEntry.offer,
                offerView = itemView,
                source = sectionType
            )
        )
    }
}
