/*
 * Handles broadcast intents from offer location notifications, either opening the offer or
 * recording that the notification was dismissed. Each receive first wires its dependencies from
 * the app component. It then requires the app updater and account service to report ready, and
 * drops the intent if either throws IllegalStateException. The rest runs on the receiving thread
 * through runBlocking: it reads the notification id, cool-down and action extras and then
 * dispatches to the notification service.
 */
package de.belnoza.services.offers.location_notification

import account.AccountService
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import dagger.Lazy
import dagger.internal.DoubleCheck
import di.AppComponent
import di.AppComponentImpl
import kotlinx.coroutines.runBlocking
import logging.Logger
import offers.OfferLocationNotificationService
import update.AppUpdater

class OfferLocationNotificationBroadcastReceiver : BroadcastReceiver() {

    // INJECT
    lateinit var updateGuard: Lazy<AppUpdater>
    lateinit var accountService: Lazy<AccountService>
    lateinit var offerLocationNotificationService: Lazy<OfferLocationNotificationService>

    override fun onReceive(context: Context, intent: Intent) {
        // field injection from the app component
        val component = AppComponent.instance as AppComponentImpl
        // The Lazy wrappers build a service only when get() is called, so the notification service
        // is never built if the readiness checks below fail.
        updateGuard = DoubleCheck.lazy(component.appUpdaterProvider)
        accountService = DoubleCheck.lazy(component.accountServiceProvider)
        offerLocationNotificationService = DoubleCheck.lazy(component.offerLocationNotificationServiceProvider)

        Logger.debug("OfferLocationNotificationBroadcastReceiver: got intent: $intent")

        try {
            updateGuard.get().ensureUpToDate()
            accountService.get().ensureInitialized()
        } catch (e: IllegalStateException) {
            Logger.error(e, "OfferLocationNotificationBroadcastReceiver: app not initialized, discarding intent")
            return
        }

        runBlocking {
            // A missing id falls back to DEFAULT_ID, which is 0, and a missing cool-down falls
            // back to 0 ms.
            val notificationId = intent.getIntExtra("notification_id", DEFAULT_ID)
            val coolDownMillis = intent.getLongExtra("cool_down_millis", 0L)
            when (intent.getStringExtra("action")) {
                "open" -> {
                    // Opening needs a parsed URI; without this extra the intent is only logged as
                    // an error and no offer is opened.
                    val openScheme = intent.getStringExtra("offer_open_scheme")?.let(Uri::parse)
                    if (openScheme == null) {
                        Logger.error(NullPointerException("offer open scheme was null"),
                            "OfferLocationNotificationBroadcastReceiver: to open the offer we need the scheme")
                    } else {
                        offerLocationNotificationService.get().openOffer(notificationId, coolDownMillis, openScheme)
                    }

                }
                "dismissed" -> {
                    offerLocationNotificationService.get().dismissNotification(notificationId, coolDownMillis)
                }
                else -> Logger.error(IllegalArgumentException("unexpected intent"),
                    "OfferLocationNotificationBroadcastReceiver: unexpected intent $intent")
            }
        }
    }

    private companion object {
        const val DEFAULT_ID = 0
    }
}
