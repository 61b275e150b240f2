/*
 * Builds one Offer.Flyer by joining the fixed offer fields in the constructor's source with the
 * state passed to apply.
 */
package app.offers

import io.reactivex.rxjava3.functions.Function
import app.model.FlyerOffer
import app.model.FlyerOfferState
import app.offer.model.Offer
import app.sync6.SyncedData

class FlyerItemMapper(val source: SyncedData<FlyerOffer>) : Function<SyncedData<*>, Offer.Flyer> {
    override fun apply(t: SyncedData<*>): Offer.Flyer {
        // A null state falls back to an empty list and false, so a flyer is still built; data of
        // another type throws on the cast.
        val state = t.data as FlyerOfferState? ?: FlyerOfferState(emptyList(), false)
        val data = source.data
        return Offer.Flyer(source.path, data.title, data.issuer, data.colorScheme, data.validity, data.visibility, data.placements, data.locationNotifications, data.analytics, data.description, data.image, data.button, state)
    }
}
