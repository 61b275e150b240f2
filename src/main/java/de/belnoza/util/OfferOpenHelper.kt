/*
 * Opens the screen that shows an offer. The target activity is picked from the offer's type, and
 * the offer id and an optional source go in as intent extras. An opened event is sent to
 * analytics, the first open is recorded in the state service, and then the activity starts. When a
 * source view is given, the launch uses a transition built from that view. openWithoutTransition
 * first looks up the offer header by id and does nothing when the lookup yields no offer.
 */
package de.belnoza.util

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.app.ActivityCompat
import com.crashlytics.android.Crashlytics
import de.belnoza.communication.dto.offers.Offer
import de.belnoza.services.analytics.Analytics
import de.belnoza.services.analytics.events.OfferOpenedEvent
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface
import de.belnoza.services.offers.OfferManager
import de.belnoza.services.offers.state.OfferStateService
import de.belnoza.ui.offers.multipage.DisplayCatalogActivity
import de.belnoza.ui.offers.multipage.DisplayOfferActivity
import de.belnoza.ui.offers.singlepage.DisplayCouponActivity
import de.belnoza.ui.offers.singlepage.DisplayDeeplinkActivity
import de.belnoza.ui.offers.singlepage.DisplayFlyerActivity
import de.belnoza.util.transitions.helper.TransitionBuilder
import kotlin.reflect.KClass

object OfferOpenHelper {

    fun openWithoutTransition(offerId: String, activity: Activity, offerManager: OfferManager, stateService: OfferStateService, analytics: Analytics, source: MixpanelInterface.BrataVexSource?) {
        // blockingGet makes the calling thread wait until the header lookup has finished.
        val optional = offerManager.getOfferHeaderById(offerId).blockingGet()
        val offer = optional.value
        if (offer != null) {
            open(offer, activity, stateService, analytics, source, null)
        }
    }


    fun open(offer: Offer, activity: Activity, stateService: OfferStateService, analytics: Analytics, source: MixpanelInterface.BrataVexSource?, view: View?) {
        // An offer without a type is only logged to Crashlytics, with no analytics event, state
        // tracking or navigation.
        if (offer.type == null) {
            Crashlytics.logException(IllegalStateException("Tried to open an unknown offer type. " + offer))
            return
        }
        val kClass = getTargetActivityForOffer(offer.type)
        val nIntent = Intent(activity, kClass.java)
        // The target activity gets the offer's id, not the object, so it has to load the offer
        // itself.
        nIntent.putExtra("OFFER_ID", offer.id)
        if (source != null)
            nIntent.putExtra("SOURCE", source)

        analytics.trigger(OfferOpenedEvent(offer))

        // The analytics event fires on every open, but the state service records the open only the
        // first time.
        if (!stateService.isOpened(offer)) {
            stateService.trackOpen(offer)
        }

        // Without a view the activity starts plainly; with one, the bundle from TransitionBuilder
        // starts the launch from that view.
        if (view == null) {
            activity.startActivity(nIntent)
        } else {
            ActivityCompat.startActivity(
                    activity,
                    nIntent,
                    TransitionBuilder.from(activity)
                            .doRobinFallbackFrom(view)
                            .buildBundle()
            )
        }
    }

    /**
     * The when covers every OfferType, so a new type without a branch fails to compile. CATALOG
     * goes to DisplayOfferActivity, while FULLSCREEN_CATALOG goes to DisplayCatalogActivity.
     */
    private fun getTargetActivityForOffer(type: Offer.OfferType): KClass<*> {
        return when (type) {
            Offer.OfferType.CATALOG -> DisplayOfferActivity::class
            Offer.OfferType.COUPON -> DisplayCouponActivity::class
            Offer.OfferType.FULLSCREEN_CATALOG -> DisplayCatalogActivity::class
            Offer.OfferType.FLYER -> DisplayFlyerActivity::class
            Offer.OfferType.DEEPLINK -> DisplayDeeplinkActivity::class
        }
    }

}
