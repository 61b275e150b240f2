/*
 * A broadcast receiver for actions on offer location notifications. PendingIntentFactory builds
 * dismiss and open broadcasts that carry a notification id, a cool-down and, for open, an offer
 * URI string. onReceive routes each broadcast to the notification service. Before routing, it
 * resolves its dependencies from the app component, waits for the update guard and ensures an
 * account is available, and an IllegalStateException there drops the intent. Dismiss stores the
 * cool-down, open passes the id, cool-down and parsed URI to showNotification, and any other
 * action is logged as an error.
 */
package de.belnoza.belnoza.library.services.offers.location_notification

import account.AccountService
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import dagger.Lazy
import dagger.internal.DoubleCheck
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import kotlinx.coroutines.runBlocking
import logging.Logger
import app.offers.locationnotification.OfferLocationNotificationService
import app.migration2.UpdateGuard

class OfferLocationNotificationBroadcastReceiver : BroadcastReceiver() {

    lateinit var updateGuard: Lazy<UpdateGuard>
    lateinit var accountService: Lazy<AccountService>
    lateinit var offerLocationNotificationService: Lazy<OfferLocationNotificationService>

    override fun onReceive(context: Context, intent: Intent) {
        // The system instantiates receivers itself, so dependencies are taken from the global
        // component. The cast throws ClassCastException if the component is another
        // implementation.
        val app = AppComponent.instance as AppComponentImpl
        // Each DoubleCheck.lazy resolves its provider at most once per Lazy, and fresh Lazies are
        // built on every broadcast.
        updateGuard = DoubleCheck.lazy(app.updateGuardProvider)
        accountService = DoubleCheck.lazy(app.accountServiceProvider)
        offerLocationNotificationService = DoubleCheck.lazy(app.offerLocationNotificationServiceProvider)
        Logger.info(
            "OfferLocationNotificationBroadcastReceiver: got intent: $intent"
        )
        // Both calls block the receiver's thread. Only IllegalStateException is caught, so other
        // exceptions leave onReceive.
        try {
            updateGuard.get().blockingAwait()
            accountService.get().ensureAccountAvailable()
        } catch (t: IllegalStateException) {
            Logger.error(
                t,
                "OfferLocationNotificationBroadcastReceiver: app not initialized, discarding intent"
            )
            return
        }
        // runBlocking keeps onReceive from returning until the suspend service calls have
        // finished.
        runBlocking<Unit> {
            // Missing extras fall back to notification id 0 and a cool-down of 0 ms.
            val notificationId = intent.getIntExtra("notification_id", 0)
            val coolDown = intent.getLongExtra("cool_down_millis", 0L)
            when (intent.getStringExtra("action")) {
                "dismissed" -> {
                    offerLocationNotificationService.get().putCoolDown(notificationId, coolDown)
                }
                "open" -> {
                    // A missing scheme extra gives a null uri, which is logged and ends handling
                    // without calling the service.
                    val uri = intent.getStringExtra("offer_open_scheme")?.let {
                        Uri.parse(it)
                    }
                    if (uri == null) {
                        Logger.error(
                            NullPointerException("offer open scheme was null"),
                            "OfferLocationNotificationBroadcastReceiver: to open the offer we need the scheme"
                        )
                        return@runBlocking
                    }
                    offerLocationNotificationService.get().showNotification(
                        notificationId,
                        coolDown,
                        uri
                    )
                }
                else -> {
                    Logger.error(
                        java.lang.IllegalArgumentException("unexpected intent"),
                        "OfferLocationNotificationBroadcastReceiver: unexpected intent $intent"
                    )
                }
            }
        }
    }

    object PendingIntentFactory {

        fun createDismissPendingIntent(
            context: Context,
            notificationId: Int,
            coolDownMillis: Long
        ): PendingIntent {
            val intent = Intent(context, OfferLocationNotificationBroadcastReceiver::class.java)
            intent.setAction("de.belnoza.belnoza.offer_location_notification")
            intent.putExtra("action", "dismissed")
            intent.putExtra("cool_down_millis", coolDownMillis)
            intent.putExtra("notification_id", notificationId)
            // Request code 2n keeps this apart from the open intent's 2n+1; for example, id 7 uses
            // 14 and 15. FLAG_CANCEL_CURRENT therefore replaces only the same kind of intent for
            // the same id.
            return PendingIntent.getBroadcast(
                context,
                notificationId * 2,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        fun createOpenPendingIntent(
            context: Context,
            notificationId: Int,
            coolDownMillis: Long,
            uri: Uri
        ): PendingIntent {
            val intent = Intent(context, OfferLocationNotificationBroadcastReceiver::class.java)
            intent.setAction("de.belnoza.belnoza.offer_location_notification")
            intent.putExtra("action", "open")
            intent.putExtra("cool_down_millis", coolDownMillis)
            intent.putExtra("offer_open_scheme", uri.toString())
            intent.putExtra("notification_id", notificationId)
            return PendingIntent.getBroadcast(
                context,
                notificationId * 2 + 1,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

    }

}
