/*
 * Handles system and app broadcasts by pulling its dependencies from the app component on every
 * receive, checking that the app is updated and has an account, and then rescheduling
 * notifications according to the intent action. The notification and engagement services are
 * wrapped lazily, so they are only created when an action actually calls get on them.
 */
package de.belnoza.services.engagement

import accounts.AccountService
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import dagger.Lazy
import dagger.internal.DoubleCheck
import di.AppComponent
import di.DaggerAppComponent
import engagementservice.EngagementService
import logging.Logger
import notifications.NotificationService
import updates.AppUpdater

class EngagementBroadcastReceiver : BroadcastReceiver() {

    lateinit var updateGuard: AppUpdater
    lateinit var accountService: AccountService
    lateinit var notificationService: Lazy<NotificationService>
    lateinit var engagementService: Lazy<EngagementService>

    override fun onReceive(context: Context, intent: Intent?) {
        // The fields are filled here rather than injected, so they hold values only after these
        // lines within onReceive.
        val appModule = AppComponent.instance as DaggerAppComponent
        updateGuard = appModule.appUpdaterProvider.get()
        accountService = appModule.accountServiceProvider.get()
        notificationService = DoubleCheck.lazy(
            appModule.notificationServiceProvider)
        engagementService = DoubleCheck.lazy(
            appModule.engagementServiceProvider)

        // Only an IllegalStateException from these two checks ends the broadcast quietly; any
        // other exception propagates out of onReceive.
        try {
            updateGuard.ensureUpdated()
            accountService.requireAccount()
        } catch (e: IllegalStateException) {
            // app is not initialized, skip
            Logger.error(e, "EngagementBroadcastReceiver: onReceive failed, app not initialized")
            return
        }

        val action = intent?.action
        Logger.debug("EngagementBroadcastReceiver: handling action $action")

        when (action) {
            "de.belnoza.belnoza.reschedule.notification.activation" -> {
                // Cancels the activation notification first, then schedules it again.
                notificationService.get().cancelActivationNotification()
                engagementService.get().rescheduleActivationNotification()
            }
            "android.intent.action.MY_PACKAGE_REPLACED",
            "android.intent.action.BOOT_COMPLETED" -> {
                engagementService.get().rescheduleNotifications()
            }
            else -> {
                // A null intent also lands here, because action is then null.
                Logger.error(
                    IllegalStateException("Unknown broadcast event received: $action"),
                    "EngagementBroadcastReceiver: unknown event received")
            }
        }
    }
}
