/*
 * Builds one Offer.Leaflet by joining the fixed fields of the constructor's source, including
 * pages, with the state passed to apply.
 */
package app.offers

import io.reactivex.rxjava3.functions.Function
import app.model.LeafletOffer
import app.model.LeafletOfferState
import app.offer.model.Offer
import app.sync6.SyncedData

class LeafletItemMapper(val source: SyncedData<LeafletOffer>)
    : Function<SyncedData<*>, Offer.Leaflet> {

    override fun apply(t: SyncedData<*>): Offer.Leaflet {
        // A null state falls back to an empty list and false, so a leaflet is still built; data of
        // another type throws on the cast.
        val state = t.data as LeafletOfferState? ?: LeafletOfferState(emptyList(), false)
        val data = source.data
        return Offer.Leaflet(source.path, data.title, data.issuer, data.colorScheme, data.validity, data.visibility, data.placements, data.locationNotifications, data.analytics, data.pages, state)
    }
}
