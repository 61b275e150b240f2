/*
 * Builds a CardContent.Flyer from one synced flyer offer and each emission of its state document.
 */
package app.offers2

import app.card.content.CardContent
import app.model.FlyerOffer
import app.model.FlyerOfferState
import sync.SyncedData

class FlyerFromStateMapper(val syncedFlyer: SyncedData<FlyerOffer>) : io.reactivex.rxjava3.functions.Function<SyncedData<*>, CardContent.Flyer> {

    override fun apply(syncedState: SyncedData<*>): CardContent.Flyer {
        // The default state takes the empty map first and the flag second, the reverse of the
        // other offer states; non-null data of another type throws ClassCastException.
        val flyerState = syncedState.data as FlyerOfferState? ?: FlyerOfferState(emptyMap(), false)
        val flyer = syncedFlyer.data
        // Only button may be null; every other offer field is forced with !! and throws
        // NullPointerException when missing.
        return CardContent.Flyer(
                resourcePath = syncedFlyer.path,
                title = flyer.title!!,
                issuer = flyer.issuer!!,
                colorScheme = flyer.colorScheme!!,
                validity = flyer.validity!!,
                visibility = flyer.visibility!!,
                placements = flyer.placements!!,
                locationNotifications = flyer.locationNotifications!!,
                analytics = flyer.analytics!!,
                description = flyer.description!!,
                image = flyer.image!!,
                button = flyer.button,
                state = flyerState)
    }
}
