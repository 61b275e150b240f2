/*
 * Combines a fixed synced deeplink with each emitted state into an Offer.Deeplink, copying the
 * path, url, label and the shared content fields.
 */
package app.offers

import app.offer.model.Offer
import app.schema.DeeplinkData
import app.schema.DeeplinkState
import app.sync6.SyncedData
import io.reactivex.rxjava3.functions.Function

class DeeplinkMapper(val syncedDeeplink: SyncedData<DeeplinkData>) : Function<SyncedData<DeeplinkState?>, Offer.Deeplink> {

    override fun apply(t: SyncedData<DeeplinkState?>): Offer.Deeplink {
        // With no state data, DeeplinkState(empty list, false) is used, so the constructor never
        // receives a null state.
        val state = t.data ?: DeeplinkState(listOf(), false)
        with(syncedDeeplink) {
            return Offer.Deeplink(
                path,
                data.title,
                data.description,
                data.content,
                data.validFrom,
                data.validUntil,
                data.images,
                data.header,
                data.analytics,
                data.url,
                data.label,
                state
            )
        }
    }
}
