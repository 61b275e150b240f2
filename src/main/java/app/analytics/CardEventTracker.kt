/*
 * Sends two card events to AppsFlyer as analytics events: one when a card is displayed and one
 * when a card is added. Both handlers build the same attribute map from the card's provider and
 * differ only in the event name they log. None of the other callback arguments, such as points
 * state or display source, reach the event.
 */
package app.analytics

import android.content.Context
import app.alrelin.AlreLinState
import app.events.card.CardDisplaySource
import app.events.card.LocationSource
import app.events2.AbstractEventListener
import app.loyalty.LoyaltyCardPlus
import points.PointsState
import apptype.AppType
import com.appsflyer.AppsFlyerLib
import dto.json.ResourceProvider
import java.util.HashMap

class CardEventTracker(private val context: Context) : AbstractEventListener() {

    override fun onCardSourceAppTypeZ(
        card: LoyaltyCardPlus, pointsState: PointsState,
        alreLinState: AlreLinState,
        source: CardDisplaySource, locationSource: LocationSource?, appType: AppType
    ) {
        val valueMap = HashMap<String, Any>()

        val resourceProvider = card.provider
        // The id is added only for predefined providers, so any other provider kind produces a map
        // holding just the provider name.
        if (resourceProvider is ResourceProvider.PredefinedProvider) {
            valueMap["provider id"] = resourceProvider.id
        }
        valueMap["provider name"] = resourceProvider.name

        val appsFlyer = AppsFlyerLib.getInstance()
        appsFlyer.logEvent(context, "card displayed", valueMap)
    }

    override fun onCardPointsStateY(
        card: LoyaltyCardPlus, pointsState: PointsState,
        alreLinState: AlreLinState, string: String?
    ) {

        val valueMap = HashMap<String, Any>()

        val resourceProvider = card.provider
        if (resourceProvider is ResourceProvider.PredefinedProvider) {
            valueMap["provider id"] = resourceProvider.id
        }
        valueMap["provider name"] = resourceProvider.name

        val appsFlyer = AppsFlyerLib.getInstance()
        appsFlyer.logEvent(context, "card added", valueMap)
    }
}
