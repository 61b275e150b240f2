/*
 * Builds a CardContent.Deeplink from one synced deeplink offer and each emission of its state
 * document, which DeeplinksMapper loads.
 */
package app.offers2

import app.card.content.CardContent
import app.model.DeeplinkOffer
import app.model.DeeplinkOfferState
import sync.SyncedData

class DeeplinkOfferFromStateMapper(val syncedDeeplink: SyncedData<DeeplinkOffer>): io.reactivex.rxjava3.functions.Function<SyncedData<*>, CardContent.Deeplink> {

    override fun apply(syncedState: SyncedData<*>): CardContent.Deeplink {
        // Null state data falls back to a default state of false and an empty map; data of another
        // type fails the cast with ClassCastException.
        val deeplinkState = syncedState.data as DeeplinkOfferState? ?: DeeplinkOfferState(false, emptyMap())
        val deeplink = syncedDeeplink.data
        // Every !! field throws NullPointerException when missing; only browserParameters may stay
        // null.
        return CardContent.Deeplink(
                resourcePath = syncedDeeplink.path,
                title = deeplink.title!!,
                issuer = deeplink.issuer!!,
                colorScheme = deeplink.colorScheme!!,
                validity = deeplink.validity!!,
                visibility = deeplink.visibility!!,
                placements = deeplink.placements!!,
                locationNotifications = deeplink.locationNotifications!!,
                analytics = deeplink.analytics!!,
                url = deeplink.url!!,
                browserParameters = deeplink.browserParameters,
                state = deeplinkState)
    }
}
