/*
 * Turns card and offer interactions into analytics events. Each callback fills a fresh Bundle with
 * provider or offer fields and passes it, with an event name, to a LastSessionCountFlow logger
 * built once from the context. Card display and card addition log the provider name, plus its
 * resource key when the provider is predefined. Offer selection logs issuer, analytics ids, path,
 * title, revision and first-open flag under two event names.
 */
package analytics2

import android.content.Context
import android.os.Bundle
import apptype.AppType
import carddetail.CardDetailArgs
import carddetail.CardDetailOptions
import app.card.content.CardContent
import app.alrelin.AlreLinState
import app.tracking.AnalyticsReporter
import priderel.LoyaltyCardPlus
import offer.open.OfferOpenSource
import points.PointsState
import app.sync.resources.ResourceProvider
import tracking.LastSessionCountFlow

class AnalyticsTracker(context: Context) : AnalyticsReporter {
    private val logger: LastSessionCountFlow = LastSessionCountFlow(context)

    override fun onCardDisplayed(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState, source: CardDetailArgs, options: CardDetailOptions?, appType: AppType?) {
        val eventData = Bundle()

        // Only a PredefinedProvider carries a resource key, so other providers produce a bundle
        // with a name but no "provider id".
        val provider = card.provider as? ResourceProvider.PredefinedProvider
        if (provider != null)
            eventData.putString("provider id", provider.resourceKey)
        eventData.putString("provider name", card.provider.name)

        logger.logEvent(eventData, "card displayed")
    }

    override fun onOfferSelected(offer: CardContent, source: OfferOpenSource, isOfferOpenedFirst: Boolean) {
        val eventData = Bundle()

        offer.issuer.let {
            eventData.putString("provider id", it.id)
            eventData.putString("provider name", it.name)
        }
        offer.analytics.brandId.let { eventData.putString("brand id", it) }
        offer.analytics.offerGroupId.let { eventData.putString("offer group id", it) }
        offer.analytics.offerId.let { eventData.putString("offer id", it) }
        eventData.putString("offer identity", offer.resourcePath.asString())
        eventData.putString("offer title", offer.title)
        eventData.putString("version", offer.analytics.baseOfferRevision)
        // The flag comes straight from the caller; this method does not track which offer was
        // opened first.
        eventData.putBoolean("is first offer open", isOfferOpenedFirst)

        logger.logEvent(eventData, "offer opened")
        // The same bundle instance is logged a second time under the second event name.
        logger.logEvent(eventData, "fb_mobile_content_view")
    }

    override fun onCardAdded(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState, source: String?) {
        var eventData = Bundle()

        val provider = card.provider as? ResourceProvider.PredefinedProvider
        if (provider != null)
            eventData.putString("provider id", provider.resourceKey)
        eventData.putString("provider name", card.provider.name)

        logger.logEvent(eventData, "card added")

        // The fb_mobile_* events are logged with a copy of the event data.
        eventData = Bundle(eventData)
        // Both of these events receive the same copied bundle, one after the other.
        logger.logEvent(eventData, "fb_mobile_achievement_unlocked")
        logger.logEvent(eventData, "fb_mobile_add_payment_info")
    }
}
