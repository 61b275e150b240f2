/*
 * Sends three analytics events to Firebase Analytics, each as a named event with a Bundle of
 * string parameters built from the offer or card passed in. The reporter takes a Context, gets the
 * shared FirebaseAnalytics instance from it once, and reuses that instance for every event it
 * logs.
 */
package de.belnoza.services.analytics

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

import de.belnoza.common.data.WrappedProvider
import de.belnoza.communication.dto.store_info.Provider
import de.belnoza.communication.dto.offers.Offer
import de.belnoza.services.analytics.reporters.OptInReporter
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface
import de.belnoza.services.cardlinkedcoupons.AlreLinState
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.points.PointsState

class FirebaseReporter(context: Context) : OptInReporter() {

    private val firebase: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    /**
     * Logs offer_opened with the issuing provider's id and name, plus the offer group id, offer id
     * and title; the keys in this event contain spaces.
     */
    override fun reportOfferOpened(offer: Offer) {
        val bundle = Bundle()
        val issuingProvider: Provider = offer.getIssuingProvider()
        bundle.putString("provider id", issuingProvider.id)
        bundle.putString("provider name", issuingProvider.name)

        bundle.putString("offer group id", offer.offerGroupId)
        bundle.putString("offer id", offer.id)
        bundle.putString("offer title", offer.title)

        firebase.logEvent("offer_opened", bundle)
    }

    override fun reportCardAdded(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState,
        extra: String?,
    ) {
        val provider = card.provider
        val bundle = Bundle()
        // Only predefined providers have a legacyId, so for any other provider kind the event
        // carries provider_name alone.
        if (provider is WrappedProvider.PredefinedProvider) {
            bundle.putString("provider_id", provider.legacyId)
        }
        bundle.putString("provider_name", provider.name)

        firebase.logEvent("card_added", bundle)
    }

    override fun reportCardDisplayed(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState,
        source: MixpanelInterface.CardDisplayedCardDisplaySource,
        locationSource: MixpanelInterface.CardDisplayedLocationSource?,
        appType: MixpanelInterface.AppType,
    ) {
        // Builds the same provider parameters as card_added; the source, location, app type and
        // the points and AlreLin states are not sent to Firebase.
        val provider = card.provider
        val bundle = Bundle()
        if (provider is WrappedProvider.PredefinedProvider) {
            bundle.putString("provider_id", provider.legacyId)
        }
        bundle.putString("provider_name", provider.name)

        firebase.logEvent("card_displayed", bundle)
    }
}
