/*
 * Maps offer and card callbacks onto Facebook app events. Each callback builds a Bundle of string
 * values and logs it through one AppEventsLogger made in the constructor. Offers are described by
 * provider id and name, offer group, id and title. Cards are described by provider name, plus the
 * legacy id for predefined providers. Adding a card also logs the standard achievement event, with
 * the card bundle copied and given a description.
 */
package de.belnoza.services.analytics.reporters.facebook

import android.content.Context
import android.os.Bundle

import de.belnoza.common.data.WrappedProvider
import de.belnoza.communication.dto.store_info.Provider
import de.belnoza.communication.dto.offers.Offer
import de.belnoza.services.analytics.reporters.OptInReporter
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface
import de.belnoza.services.cardlinkedcoupons.AlreLinState
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.points.PointsState

import com.facebook.appevents.AppEventsLogger

/**
 * Analytics for facebook
 */
class FacebookReporter(context: Context) : OptInReporter() {

    /**
     * Only the logger is kept. The constructor context is not stored as a field.
     */
    private val facebook: AppEventsLogger

    init {
        this.facebook = AppEventsLogger.newLogger(context)
    }

    override fun reportOfferOpened(offer: Offer) {
        val bundle = Bundle()
        // The provider id here comes from the offer's issuing provider, not from a card's
        // legacyId.
        val org: Provider = offer.issuingProvider
        bundle.putString("provider id", org.id)
        bundle.putString("provider name", org.name)
        bundle.putString("offer group id", offer.offerGroupId)
        bundle.putString("offer id", offer.id)
        bundle.putString("offer title", offer.title)
        facebook.logEvent("offer opened", bundle)
    }

    override fun reportCardAdded(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState, source: String?) {
        val bundle = Bundle()
        val provider = card.provider
        // Only predefined providers have a legacyId to send.
        if (provider is WrappedProvider.PredefinedProvider) {
            bundle.putString("provider id", provider.legacyId)
        }
        bundle.putString("provider name", provider.name)
        facebook.logEvent("card added", bundle)

        // report their "achievement" metric
        val achievedBundle = Bundle(bundle).apply { putString("fb_description", "card added") }
        // Bundle(bundle) copies the card values, so adding fb_description leaves the bundle
        // already logged as "card added" unchanged.
        facebook.logEvent("fb_mobile_achievement_unlocked", achievedBundle)
    }

    override fun reportCardDisplayed(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState, source: MixpanelInterface.CardDisplayedCardDisplaySource,
                                     locationSource: MixpanelInterface.CardDisplayedLocationSource?, appType: MixpanelInterface.AppType) {
        val bundle = Bundle()
        val provider = card.provider
        // As in reportCardAdded, only predefined providers add an id.
        if (provider is WrappedProvider.PredefinedProvider) {
            bundle.putString("provider id", provider.legacyId)
        }
        bundle.putString("provider name", provider.name)
        facebook.logEvent("card displayed", bundle)
    }
}
