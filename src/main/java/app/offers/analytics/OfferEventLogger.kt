/*
 * Listens for offer-opened, card-displayed and card-added events and turns each into a Bundle of
 * provider and offer fields, which is logged through FacebookEventLogger. Every event is logged
 * under a custom name, and offer opens and card adds are additionally logged under `fb_mobile_`
 * standard event names. Only the offer and card arguments feed the bundles; the other callback
 * arguments are not recorded.
 */
package app.offers.analytics

import android.content.Context
import android.os.Bundle
import app.alrelin.AlreLinState
import app.events.card.CardDisplaySource
import app.events.card.LocationSource
import app.events.offeropen.OfferOpenSource
import app.events2.AbstractEventListener
import app.loyalty.LoyaltyCardPlus
import app.offer.model.Offer
import points.PointsState
import apptype.AppType
import dto.json.ResourceProvider
import tracking.FacebookEventLogger

class OfferEventLogger(context: Context) : AbstractEventListener() {
    /**
     * One logger is created per listener instance from the context passed to the constructor.
     */
    private val logger = FacebookEventLogger(context)

    override fun onOfferOpened(offer: Offer, source: OfferOpenSource, isFirstOffer: Boolean) {
        val params = Bundle()
        val issuer = offer.issuer
        params.putString("provider id", issuer.issuerId)
        params.putString("provider name", issuer.name)
        params.putString("brand id", offer.analytics.brandId)
        params.putString("offer group id", offer.analytics.offerGroupId)
        params.putString("offer id", offer.analytics.offerId)
        params.putString("offer identity", offer.resourcePath.identity)
        params.putString("offer title", offer.title)
        params.putString("version", offer.analytics.version)
        params.putBoolean("is first offer open", isFirstOffer)
        logger.logEvent(params, "offer opened")
        // The same bundle, including the offer identifiers and the first-open flag, is logged a
        // second time as the standard content-view event.
        logger.logEvent(params, "fb_mobile_content_view")
    }

    override fun onCardDisplayed(card: LoyaltyCardPlus,
                                 pointsState: PointsState,
                                 alreLinState: AlreLinState,
                                 source: CardDisplaySource,
                                 locationSource: LocationSource?,
                                 appType: AppType) {
        val params = Bundle()
        val provider = card.provider
        // Only predefined providers have an id to log; for any other provider the bundle carries
        // just the name.
        if (provider is ResourceProvider.PredefinedProvider) {
            params.putString("provider id", provider.id)
        }
        params.putString("provider name", provider.name)
        logger.logEvent(params, "card displayed")
    }

    override fun onCardAdded(card: LoyaltyCardPlus,
                             pointsState: PointsState,
                             alreLinState: AlreLinState,
                             extra: String?) {
        val params = Bundle()
        val provider = card.provider
        if (provider is ResourceProvider.PredefinedProvider) {
            params.putString("provider id", provider.id)
        }
        params.putString("provider name", provider.name)
        logger.logEvent(params, "card added")
        // The custom "card added" event gets the original bundle, while both standard events share
        // this copy of it.
        val paramsCopy = Bundle(params)
        logger.logEvent(paramsCopy, "fb_mobile_achievement_unlocked")
        logger.logEvent(paramsCopy, "fb_mobile_add_payment_info")
    }
}
