/*
 * Turns three listener callbacks (offer opened, card displayed, card added) into Firebase
 * Analytics events. Each one fills a Bundle with provider and offer fields and logs it under a
 * fixed event name through one FirebaseAnalytics instance.
 */
package app.factories

import android.content.Context
import android.os.Bundle
import app.alrelin.AlreLinState
import app.events.card.CardDisplaySource
import app.events.card.LocationSource
import app.events.offeropen.OfferOpenSource
import app.events2.AbstractEventListener
import app.loyalty.LoyaltyCardPlus
import app.offer.model.Offer
import apptype.AppType
import com.google.firebase.analytics.FirebaseAnalytics
import dto.json.ResourceProvider
import points.PointsState

class FirebaseReporter(context: Context) : AbstractEventListener() {

  private val analytics = FirebaseAnalytics.getInstance(context)

  /**
   * Only offer and isFirstOpen reach the bundle, and source is not logged.
   */
  override fun onOfferOpened(offer: Offer, source: OfferOpenSource, isFirstOpen: Boolean) {

    Bundle().apply {
      with(offer.issuer) {
        putString("provider_id", issuerId)
        putString("provider_name", name)
      }
      putString("offer_group_id", offer.analytics.groupId)
      putString("offer_id", offer.analytics.offerId)
      putString("offer_title", offer.title)
      putBoolean("is first offer open", isFirstOpen)

      // Logged inside apply, so this refers to the filled Bundle.
      analytics.logEvent("offer_opened", this)
    }
  }

  override fun onCardDisplayed(
    card: LoyaltyCardPlus,
    pointsState: PointsState,
    alreLinState: AlreLinState,
    source: CardDisplaySource,
    locationSource: LocationSource?,
    appType: AppType
  ) {
    Bundle().apply {
      card.provider.let{
        // provider_id is written only for a PredefinedProvider, and any other provider type is
        // logged by name alone.
        if(it is ResourceProvider.PredefinedProvider) putString("provider_id", it.id)
        putString("provider_name", it.name)
      }

      analytics.logEvent("card_displayed", this)
    }
  }

  /**
   * Logs the same provider fields as onCardDisplayed, and the points state, AlreLin state and
   * oldMd5 are ignored.
   */
  override fun onCardAdded(
      card: LoyaltyCardPlus,
      pointsState: PointsState,
      alreLinState: AlreLinState,
      oldMd5: String?
  ) {
    Bundle().apply {
      card.provider.let {
        if (it is ResourceProvider.PredefinedProvider) putString("provider_id", it.id)
        putString("provider_name", it.name)
      }

      analytics.logEvent("card_added", this)
    }
  }

}
