/*
 * Reacts to device boot and to replacement of the app package by re-creating the app's periodic
 * work. It ignores every other action, then pulls its dependencies from the global app component:
 * it fetches the update guard and account service at once, and wraps the four scheduling services
 * in cached lazy holders. After the same readiness check that the worker factory uses, it calls
 * each service once in a fixed order. The heavier services are therefore only built when the app
 * is ready.
 */
package de.belnoza.belnoza.library.services.workers

import account.AccountService
import app.di.NotificationScheduler
import app.injection.AppComponent
import app.migration2.UpdateGuard
import location.LocationService
import app.offers.locationnotification.OfferLocationNotificationService
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import dagger.Lazy
import dagger.internal.DoubleCheck
import app.state.AppStateManager
import app.settings3.AppComponentImpl
import logging.Logger

/**
 * receiver to trigger scheduling bundled together workers
 */
public class TemporaryWorkerInitReceiver : BroadcastReceiver() {
    /**
     * These fields are only assigned inside onReceive, after the action check; reading one before
     * that throws UninitializedPropertyAccessException.
     */
    internal lateinit var updateGuard: UpdateGuard
    internal lateinit var accountService: AccountService
    /**
     * DoubleCheck.lazy defers each service until its first get() and then returns the same
     * instance on every later call.
     */
    internal lateinit var appStateManager: Lazy<AppStateManager>
    internal lateinit var locationService: Lazy<LocationService>
    internal lateinit var engagementService: Lazy<NotificationScheduler>
    internal lateinit var offerLocationNotificationService: Lazy<OfferLocationNotificationService>

    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent makes the action null, which matches neither constant, so it is rejected
        // here as well.
        if (intent?.action != Intent.ACTION_BOOT_COMPLETED
                && intent?.action != Intent.ACTION_MY_PACKAGE_REPLACED) {
            Logger.e(
                    IllegalStateException("Cannot process this intent"),
                    "TemporaryWorkerInitReceiver: Intent action does not match expected action"
            )
            return
        }

        // resolve the dependencies from the app component
        val component = AppComponent.instance as AppComponentImpl
        // The cast to AppComponentImpl throws ClassCastException if the global component is any
        // other implementation.
        updateGuard = component.updateGuardProvider.get()
        accountService = component.accountServiceProvider.get()
        appStateManager = DoubleCheck.lazy(component.appStateManagerProvider)
        locationService = DoubleCheck.lazy(component.locationServiceProvider)
        // The field named engagementService is built from migrationCheckServiceProvider; its
        // rescheduleAll call below goes through that provider's type.
        engagementService = DoubleCheck.lazy(component.migrationCheckServiceProvider)
        offerLocationNotificationService = DoubleCheck.lazy(component.offerLocationNotificationServiceProvider)

        // onReceive runs on the main thread, so this wait blocks it. It uses the same readiness
        // check as BelnozaWorkerFactory.
        try {
            updateGuard.blockingAwait()
            accountService.ensureAccountAvailable()
        } catch (ex: IllegalStateException) {
            Logger.e(ex, "TemporaryWorkerInitReceiver: onReceive failed, app not initialized")
            return
        }

        Logger.info("TemporaryWorkerInitReceiver: going to schedule all periodic workers")

        // None of the lazy services is created until this point, which is only reached after the
        // readiness check succeeded.
        appStateManager.get().scheduleNightlySync()
        locationService.get().scheduleWifiRefresh()
        engagementService.get().rescheduleAll()
        // This step clears the offer notification cool-downs rather than scheduling work.
        offerLocationNotificationService.get().clearAllCoolDowns()

        Logger.info("TemporaryWorkerInitReceiver: successfully scheduled all periodic workers")
    }
}
