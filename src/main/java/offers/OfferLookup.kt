/*
 * Finds the offer at one resource path within an offer list.
 */
package offers

import app.offer.model.Offer
import app.util.monad.Option
import de.belnoza.syncclient.path.ResourcePath
import functions.Function2

class OfferLookup(
        private val path: ResourcePath
) : Function2<List<Offer>, Option<Offer>> {

    override fun apply(offerStories: List<Offer>): Option<Offer> {
        // The first match wins when paths repeat; with no match, null goes to Option.of.
        val maybeOffer = offerStories.firstOrNull { it.resourcePath == path }
        return Option.of(maybeOffer)
    }
}
