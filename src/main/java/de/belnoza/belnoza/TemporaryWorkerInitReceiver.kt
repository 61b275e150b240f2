/*
 * Reacts to the boot-completed and package-replaced broadcasts by asking four services to schedule
 * their periodic workers. Dependencies come from the global AppComponent instance. The updater and
 * account service are fetched directly and checked first. Only if both checks pass are the other
 * services read through their a_2 handles and scheduled, one after another.
 */
package de.belnoza.belnoza

import account.AccountService

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import appstate.AppStateManager

import engagement.EngagementService

import injection.AppComponent
import injection.AppModule

import location.LocationService

import offerlocation.OfferLocationNotificationService

import update.AppUpdater

import vg.a_2

import wg.b_2

/**
 * BroadcastReceiver which schedules all periodic workers after a boot or after the app package was replaced.
 */
class TemporaryWorkerInitReceiver : BroadcastReceiver() {

    /**
     * These are assigned only inside onReceive for a matching action. Reading any of these
     * lateinit fields before that throws UninitializedPropertyAccessException.
     */
    lateinit var updateGuard: AppUpdater
    lateinit var accountService: AccountService
    lateinit var appStateManager: a_2<AppStateManager>
    lateinit var locationService: a_2<LocationService>
    lateinit var engagementService: a_2<EngagementService>
    lateinit var offerLocationNotificationService: a_2<OfferLocationNotificationService>

    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent makes both comparisons false and falls into the error branch below.
        if (intent?.action == Intent.ACTION_BOOT_COMPLETED || intent?.action == Intent.ACTION_MY_PACKAGE_REPLACED) {
            // The cast throws ClassCastException if the global component is not an AppModule.
            val module = AppComponent.instance as AppModule
            updateGuard = module.updateGuardProvider.get()
            accountService = module.accountServiceProvider.get()
            appStateManager = b_2.a(module.appStateManagerProvider)
            locationService = b_2.a(module.locationServiceProvider)
            engagementService = b_2.a(module.engagementServiceProvider)
            offerLocationNotificationService = b_2.a(module.offerLocationNotificationServiceProvider)
            // A failed check returns before get() is called on any of the four service handles, so
            // nothing is scheduled.
            try {
                updateGuard.checkUpToDate()
                accountService.checkInitialized()
            } catch (e: IllegalStateException) {
                app.logging.Logger2.e(e, "TemporaryWorkerInitReceiver: onReceive failed, app not initialized")
                return
            }
            app.logging.Logger2.d("TemporaryWorkerInitReceiver: going to schedule all periodic workers")
            // No exception is caught from here on, so if one service throws, the services after it
            // are not scheduled.
            appStateManager.get().schedulePeriodicWorkers()
            locationService.get().schedulePeriodicWorkers()
            engagementService.get().schedulePeriodicWorkers()
            offerLocationNotificationService.get().schedulePeriodicWorkers()
            app.logging.Logger2.d("TemporaryWorkerInitReceiver: successfully scheduled all periodic workers")
        } else {
            app.logging.Logger2.e(IllegalStateException("Cannot process this intent"), "TemporaryWorkerInitReceiver: Intent action does not match expected action")
        }
    }

}
