/*
 * Maps each collection element to one of two content types. Headers and products whose h is true
 * get t0_2.a, and every other product gets t0_2.b.
 */
package app.offers.ui

import de.belnoza.belnoza.feature.offers.ui.JobStateValue.OfferPage.ClickoutCollection.OfferCollectionElement
import k0.t0_2

internal object ContentTypeMapper : Function1<OfferCollectionElement, t0_2> {

    override fun invoke(collectionElement: OfferCollectionElement) =
        when (collectionElement) {
            is OfferCollectionElement.Product ->
                when (collectionElement.h) {
                    // Any h value other than true, including false, falls through to the else
                    // branch and gives t0_2.b.
                    true -> t0_2.a
                    else -> t0_2.b
                }

            is OfferCollectionElement.Header -> t0_2.a
        }
}
