/*
 * Turns three callbacks into Firebase Analytics events: card displayed and card added, both
 * priderel card overloads, and offer selected. Each one builds a Bundle of string and boolean
 * parameters and logs it under a fixed event name.
 */
package app.tracking

import android.content.Context
import android.os.Bundle
import app.card.content.CardContent
import app.alrelin.AlreLinState
import app.sync.resources.ResourceProvider
import apptype.AppType
import carddetail.CardDetailArgs
import carddetail.CardDetailOptions
import com.google.firebase.analytics.FirebaseAnalytics
import priderel.LoyaltyCardPlus
import offer.open.OfferOpenSource
import points.PointsState

/**
 * Sends card and offer events to Firebase Analytics.
 */
class FirebaseReporter(context: Context) : AnalyticsReporter {

    /**
     * One FirebaseAnalytics instance is obtained at construction and shared by every callback.
     */
    private val analytics = FirebaseAnalytics.getInstance(context)

    override fun onCardDisplayed(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState,
        source: CardDetailArgs,
        options: CardDetailOptions?,
        appType: AppType?
    ) {
        val bundle = Bundle().apply {
            // provider_id is set only for a PredefinedProvider, from its resourceKey, while
            // provider_name is put for every provider. Example: a non-predefined provider yields a
            // bundle holding provider_name alone.
            val p = card.provider
            if (p is ResourceProvider.PredefinedProvider)
                putString("provider_id", p.resourceKey)
            putString("provider_name", p.name)
        }
        analytics.logEvent("card_displayed", bundle)
    }


    override fun onCardAdded(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState,
        source: String?
    ) {
        val bundle = Bundle().apply {
            val p = card.provider
            if (p is ResourceProvider.PredefinedProvider)
                putString("provider_id", p.resourceKey)
            putString("provider_name", p.name)
        }
        analytics.logEvent("card_added", bundle)
    }

    override fun onOfferSelected(offer: CardContent, source: OfferOpenSource, isFirstOffer: Boolean) {
        val bundle = Bundle().apply {
            // The provider fields here come from the offer's issuer, so unlike the card events,
            // provider_id is always put.
            val issuer = offer.issuer
            putString("provider_id", issuer.id)
            putString("provider_name", issuer.name)

            putString("offer_group_id", offer.analytics.offerGroupId)
            putString("offer_id", offer.analytics.offerId)

            putString("offer_title", offer.title)
            putBoolean("is first offer open", isFirstOffer)
        }
        analytics.logEvent("offer_opened", bundle)
    }


}
