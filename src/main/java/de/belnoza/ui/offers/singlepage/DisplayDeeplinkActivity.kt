/*
 * Opens an offer's action URL through the system and then closes, so the screen only forwards the
 * user on. The offer comes from the base activity. When it is present, the open is recorded in the
 * offer state service, an analytics event is fired with the launching source, and a view intent is
 * started. The activity finishes whether or not an offer exists or the launch succeeds.
 */
package de.belnoza.ui.offers.singlepage

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import de.belnoza.communication.dto.offers.detailed.DeeplinkOffer
import de.belnoza.dagger.BaseComponent
import de.belnoza.services.analytics.Analytics
import de.belnoza.services.analytics.events.DeeplinkOpenedEvent
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface
import de.belnoza.services.offers.state.OfferStateService
import de.belnoza.ui.offers.OfferBaseActivity

import javax.inject.Inject

import unnamed.DiagnosticLog
import unnamed.avs

class DisplayDeeplinkActivity : OfferBaseActivity<DeeplinkOffer>() {

    @Inject
    lateinit var offerStateService: OfferStateService
    @Inject
    lateinit var analytics: avs<Analytics>

    override fun inject(component: BaseComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no offer, nothing is tracked or launched and the activity just finishes.
        offer?.let { offer ->
            offerStateService.trackOpen(offer)

            // The launching intent must carry a SOURCE extra of this type, or the cast throws.
            val source = intent.getSerializableExtra("SOURCE") as MixpanelInterface.BrataVexSource
            analytics.get().trigger(DeeplinkOpenedEvent(offer, offer.actionUrl, source))

            DiagnosticLog.log("$LOG_TAG: opening ${offer.actionUrl}")
            // Errors from parsing or from having no app to handle the URL are logged and
            // swallowed.
            try {
                val uri = Uri.parse(offer.actionUrl)
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (t: Throwable) {
                DiagnosticLog.log(t, "$LOG_TAG: could not handle url: ${offer.actionUrl}")
            }
        }
        finish()
    }

    companion object {
        private const val LOG_TAG = "DisplayDeeplinkActivity"
    }
}
