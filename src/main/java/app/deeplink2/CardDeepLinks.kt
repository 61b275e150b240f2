/*
 * Builds deep-link URIs with the cardwallet scheme and the links.cardwallet.example authority: one
 * for a loyalty card and one for a synced pass. Both put the item id in the path and always add
 * the notification source. Every other query parameter is appended only when its argument is
 * non-null.
 */
package app.deeplink2

import android.net.Uri
import carddetail.CardDetailOptions
import app.loyalty.LoyaltyCardPlus
import notifications.NotificationSource
import app.sync6.SyncedData

object CardDeepLinks {
    /**
     * Query parameters come in the order source, fence-id, fence-source, cool-down-millis.
     * Example: card id "abc", source value "push", cool-down 60000 and no fence data give the path
     * /cards/abc and the query source=push&cool-down-millis=60000.
     */
    fun buildCardUri(
        card: LoyaltyCardPlus,
        source: NotificationSource,
        geofenceId: String? = null,
        geofenceSource: CardDetailOptions? = null,
        geofenceCoolDown: Long? = null
    ): Uri =
        Uri.Builder()
            .scheme("cardwallet")
            .authority("links.cardwallet.example")
            .path(java.lang.String.format("/cards/%s", card.loyaltyCard.path.id))
            .appendQueryParameter("source", source.value)
            .apply {
                geofenceId?.let {
                    appendQueryParameter("fence-id", geofenceId)
                }
                geofenceSource?.let {
                    appendQueryParameter("fence-source", geofenceSource.asString())
                }
                geofenceCoolDown?.let {
                    appendQueryParameter("cool-down-millis", geofenceCoolDown.toString())
                }
            }
            .build()

    /**
     * A pass link takes its id from the synced data's path and has no fence parameters. Only the
     * cool-down is optional.
     */
    fun buildPassUri(
        syncedPass: SyncedData<*>,
        source: NotificationSource,
        geofenceCoolDown: Long?
    ): Uri {
        return Uri.Builder()
            .scheme("cardwallet")
            .authority("links.cardwallet.example")
            .path(java.lang.String.format("/passes/%s", syncedPass.path.id))
            .appendQueryParameter("source", source.value)
            .apply {
                geofenceCoolDown?.let {
                    appendQueryParameter("cool-down-millis", geofenceCoolDown.toString())
                }
            }
            .build()
    }
}
