/*
 * Builds the cardwallet deep links that card assistant notifications open, one for a loyalty card
 * and one for a pass. Both put the start source into the query and add the optional parameters
 * only when they are given.
 */
package links

import android.net.Uri
import app.events.appstart2.AppStartSource
import app.loyalty.LoyaltyCardPlus
import app.pass.Pass
import app.sync6.SyncedData
import carddetail.CardDetailOptions

/**
 * The links that card assistant notifications open: a card link as LoyaltyCardDeepLinkProcessor
 * reads it, a pass link as PassDeepLinkProcessor reads it.
 */
object CardAssistantLinks {

    /**
     * The path carries the card's id. fence-source is always set, while fence-id and
     * cool-down-millis are added only when they are not null.
     */
    fun cardUri(
        card: LoyaltyCardPlus,
        source: AppStartSource,
        fenceId: String?,
        fenceSource: CardDetailOptions,
        coolDownMillis: Long? = null
    ): Uri =
        Uri.Builder()
            .scheme("cardwallet")
            .authority("app.cardwallet.example")
            .path("/cards/${card.loyaltyCard.path.id}")
            .appendQueryParameter("source", source.label)
            .appendQueryParameter("fence-source", fenceSource.asString())
            .apply {
                fenceId?.let { appendQueryParameter("fence-id", it) }
                coolDownMillis?.let { appendQueryParameter("cool-down-millis", it.toString()) }
            }
            .build()

    /**
     * Unlike cardUri, this uses its own authority and has no fence parameters.
     */
    fun passUri(
        pass: SyncedData<Pass>,
        source: AppStartSource,
        coolDownMillis: Long?
    ): Uri =
        Uri.Builder()
            .scheme("cardwallet")
            .authority("deeplinks.example")
            .path("/passes/${pass.path.id}")
            .appendQueryParameter("source", source.label)
            .apply {
                // The cool-down is written as decimal milliseconds, e.g. 30000 becomes
                // cool-down-millis=30000.
                coolDownMillis?.let { appendQueryParameter("cool-down-millis", it.toString()) }
            }
            .build()
}
