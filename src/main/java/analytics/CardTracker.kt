/*
 * Sends AppsFlyer events when a loyalty card is shown or added, each carrying the card's provider
 * name and, for predefined providers, its resource key as the provider id.
 */
package analytics

import android.content.Context
import app.alrelin.AlreLinState
import app.tracking.AnalyticsReporter
import app.sync.resources.ResourceProvider
import carddetail.CardDetailArgs
import carddetail.CardDetailOptions
import apptype.AppType
import com.appsflyer.AppsFlyerLib
import priderel.LoyaltyCardPlus
import points.PointsState

class CardTracker(val context: Context) : AnalyticsReporter {

    override fun onCardDisplayed(
            cardPlus: LoyaltyCardPlus,
            points: PointsState,
            alreLinState: AlreLinState,
            source: CardDetailArgs,
            cardDetailOptions: CardDetailOptions?,
            appType: AppType?) {
        val eventValues = HashMap<String, Any>()
        val provider = cardPlus.provider
        // Only a predefined provider has a resource key, so events for other provider kinds have
        // no provider id entry.
        if (provider is ResourceProvider.PredefinedProvider) {
            eventValues["provider id"] = provider.resourceKey
        }
        eventValues["provider name"] = provider.name
        AppsFlyerLib.getInstance().logEvent(context, "card displayed", eventValues)
    }

    override fun onCardAdded(loyaltyCard: LoyaltyCardPlus, points: PointsState, alreLinState: AlreLinState, cardProviderLookupKey: String?) {
        val eventValues = HashMap<String, Any>()

        val provider = loyaltyCard.provider
        if (provider is ResourceProvider.PredefinedProvider) {
            eventValues["provider id"] = provider.resourceKey
        }
        eventValues["provider name"] = provider.name

        // This builds the same payload as the displayed event, so the two events differ only in
        // their name.
        AppsFlyerLib.getInstance().logEvent(context, "card added", eventValues)
    }
}
