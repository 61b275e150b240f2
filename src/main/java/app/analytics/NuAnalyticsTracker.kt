/*
 * Implements the AnalyticsReporter callbacks by building a JSONObject of properties and passing it
 * to MixpanelAPI.track under a fixed event name. Card displayed and card added share
 * providerProperties and then add one optional key each. Offer opened builds its properties from
 * the offer's issuer, analytics ids and resource path. Walk-ins are wrapped in a FenceWalkInDone,
 * which supplies both the event name and its properties.
 */
package app.analytics

import app.alrelin.AlreLinState
import app.card.content.CardContent
import app.fence.FenceTriggerSource
import app.fence.FenceWalkInDone
import app.sync.resources.ResourceProvider
import app.tracking.AnalyticsReporter
import apptype.AppType
import carddetail.CardDetailArgs
import carddetail.CardDetailOptions
import com.mixpanel.android.mpmetrics.MixpanelAPI
import offer.open.OfferOpenSource
import org.json.JSONObject
import points.PointsState
import priderel.LoyaltyCardPlus

/**
 * Sends card shown, card added, offer opened and walk-in events to Mixpanel, with the same properties
 * the other reporters log.
 */
class NuAnalyticsTracker(private val mixpanel: MixpanelAPI) : AnalyticsReporter {

    /**
     * Only the provider and appType reach the event; pointsState, alreLinState, source and options
     * are not sent.
     */
    override fun onCardDisplayed(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState,
        source: CardDetailArgs,
        options: CardDetailOptions?,
        appType: AppType?
    ) {
        val properties = providerProperties(card.provider)
        // The "app type" key is added only for a non-null appType.
        appType?.let { properties.put("app type", it.displayName) }
        mixpanel.track("card displayed", properties)
    }

    override fun onCardAdded(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState,
        source: String?
    ) {
        val properties = providerProperties(card.provider)
        // The "source" key is left out when source is null.
        source?.let { properties.put("source", it) }
        mixpanel.track("card added", properties)
    }

    override fun onOfferSelected(offer: CardContent, source: OfferOpenSource, isFirstOffer: Boolean) {
        // JSONObject.put returns the same object, which allows this chain, and a null value
        // removes its key, so missing ids drop out of the event.
        val properties = JSONObject()
            .put("provider id", offer.issuer.id)
            .put("provider name", offer.issuer.name)
            .put("brand id", offer.analytics.brandId)
            .put("offer group id", offer.analytics.offerGroupId)
            .put("offer id", offer.analytics.offerId)
            .put("offer identity", offer.resourcePath.asString())
            .put("offer title", offer.title)
            .put("is first offer open", isFirstOffer)
        mixpanel.track("offer opened", properties)
    }

    // A stay at a walk-in campaign's store, when the user left its fence (or the app found it at its start).
    override fun reportWalkin(
        fenceLatitude: Float,
        fenceLongitude: Float,
        storeHandle: String?,
        walkInCampaignId: String?,
        providerId: String,
        providerName: String?,
        stayDurationSeconds: Long,
        fromAppStart: Boolean
    ) {
        // The event takes longitude before latitude, the reverse of this method's parameters; the
        // floats widen to Double, and fromAppStart picks APP_START over FENCE_EXIT.
        val event = FenceWalkInDone(
            fenceLongitude.toDouble(), fenceLatitude.toDouble(), providerId, providerName, walkInCampaignId,
            stayDurationSeconds.toDouble(), if (fromAppStart) FenceTriggerSource.APP_START else FenceTriggerSource.FENCE_EXIT,
            storeHandle
        )
        // The event fills a fresh JSONObject through addProperties and names itself.
        mixpanel.track(event.eventName, event.addProperties(JSONObject()))
    }

    // Only predefined providers have a resource key; others are sent by name alone.
    private fun providerProperties(provider: ResourceProvider): JSONObject {
        val properties = JSONObject()
        if (provider is ResourceProvider.PredefinedProvider)
            properties.put("provider id", provider.resourceKey)
        properties.put("provider name", provider.name)
        return properties
    }
}
