/*
 * Handles three broadcast actions by rescheduling or resetting engagement notifications. onReceive
 * first fills its fields from the app component, then blocks until the update guard completes and
 * an account is available. After that it dispatches on the intent action. Both services are
 * wrapped in DoubleCheck.lazy, so each is created only in the branch that uses it.
 */
package de.belnoza.belnoza.library.services.engagement

import account.AccountService
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import dagger.Lazy
import dagger.internal.DoubleCheck
import app.di.NotificationScheduler
import app.logging.Logger2
import app.migration2.UpdateGuard
import app.notifications.CardRepository
import app.injection.AppComponent
import app.settings3.AppComponentImpl

/**
 * Reschedules the engagement notifications after boot, after an app update and when the
 * activation notification reschedule broadcast is received.
 */
class EngagementBroadcastReceiver : BroadcastReceiver() {

  /**
   * These fields are set on each onReceive call, not injected, so they must not be read before
   * that.
   */
  lateinit var updateGuard: UpdateGuard
  lateinit var accountService: AccountService
  lateinit var notificationService: Lazy<CardRepository>
  lateinit var engagementService: Lazy<NotificationScheduler>

  override fun onReceive(context: Context, intent: Intent?) {

    val appCompCast = AppComponent.instance as AppComponentImpl
    this.updateGuard = appCompCast.updateGuardProvider.get()
    this.accountService = appCompCast.accountServiceProvider.get()
    this.notificationService = DoubleCheck.lazy(appCompCast.notificationServiceProvider)
    this.engagementService = DoubleCheck.lazy(appCompCast.migrationCheckServiceProvider)

    try {
      // Both calls run before any action is handled, and an IllegalStateException from either ends
      // the call without rescheduling anything.
      updateGuard.blockingAwait()
      accountService.ensureAccountAvailable()
    } catch (ex: IllegalStateException) {
      Logger2.error(
        ex,
        "EngagementBroadcastReceiver: onReceive failed, app not initialized"
      )
      return
    }

    // A null intent gives a null action, which falls to the else branch and is logged as unknown.
    val intentAction = intent?.action
    Logger2.info("EngagementBroadcastReceiver: handling action $intentAction")
    when (intentAction) {
      Intent.ACTION_BOOT_COMPLETED,
      Intent.ACTION_MY_PACKAGE_REPLACED -> {
        engagementService.get().rescheduleAll()
      }

      "de.belnoza.belnoza.reschedule.notification.activation" -> {
        // Existing notifications are cleared before the activation notification is scheduled
        // again.
        notificationService.get().clear()
        engagementService.get().scheduleActivationNotification()
      }

      else -> {
        Logger2.error(
          IllegalStateException("Unknown broadcast event received: $intentAction"),
          "EngagementBroadcastReceiver: unknown event received"
        )
      }
    }
  }
}
