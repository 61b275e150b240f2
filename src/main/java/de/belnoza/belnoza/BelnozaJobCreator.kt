/*
 * Builds background jobs for the evernote android-job scheduler from their tag strings. Every
 * request first blocks until the update guard has finished and an account is ensured, and only
 * then is the tag matched to a job class, whose dependencies are taken from Lazy wrappers at that
 * moment. When initialization fails with an IllegalStateException, or the tag is unknown, no job
 * is built and the scheduler gets null.
 */
package de.belnoza.belnoza

import com.evernote.android.job.Job
import com.evernote.android.job.JobCreator
import de.belnoza.appmode.AppModeService
import de.belnoza.services.abtesting.ABOracle
import de.belnoza.services.account.AccountService
import de.belnoza.services.analytics.Analytics
import de.belnoza.services.appindexing.AppIndexService
import de.belnoza.services.appindexing.AppIndexingUpdateJob
import de.belnoza.services.appstate.AppStateManager
import de.belnoza.services.appstate.AppStateRefreshJob
import de.belnoza.services.engagement.EngagementService
import de.belnoza.services.engagement.jobs.ActivationNotificationJob
import de.belnoza.services.engagement.jobs.ReactivationNotificationJob
import de.belnoza.services.fcm.DeferredPushHandlingJob
import de.belnoza.services.fcm.PushMessageHandler
import de.belnoza.services.location.LocationService
import de.belnoza.services.location.WifiLocationRefreshJob
import de.belnoza.services.priderel.LoyaltyCardService
import de.belnoza.services.notifications.NotificationService
import de.belnoza.services.offers.EagerOfferDetailDownloaderJob
import de.belnoza.services.offers.OfferManager
import de.belnoza.services.top_providers.TopProvidersService
import de.belnoza.services.walkin.WalkInService
import de.belnoza.syncclient.SyncedDataStore
import unnamed.DiagnosticLog
import unnamed.Gson
import unnamed.Lazy

/**
 * Every dependency is wrapped in Lazy so that constructing the creator does not construct the
 * services; each one is fetched only when a job that needs it is created.
 */
class BelnozaJobCreator(private val updateGuard: Lazy<UpdateGuard>,
                        private val accountService: Lazy<AccountService>,
                        private val appStateManager: Lazy<AppStateManager>,
                        private val modeService: Lazy<AppModeService>,
                        private val analytics: Lazy<Analytics>,
                        private val pushMessageHandler: Lazy<PushMessageHandler>,
                        private val loyaltyCardService: Lazy<LoyaltyCardService>,
                        private val notificationService: Lazy<NotificationService>,
                        private val engagementService: Lazy<EngagementService>,
                        private val locationService: Lazy<LocationService>,
                        private val offerManager: Lazy<OfferManager>,
                        private val walkInService: Lazy<WalkInService>,
                        private val gson: Lazy<Gson>,
                        private val appIndexService: Lazy<AppIndexService>,
                        private val abOracle: Lazy<ABOracle>,
                        private val topProvidersService: Lazy<TopProvidersService>,
                        private val syncDataStore: Lazy<SyncedDataStore>) : JobCreator {

    override fun create(jobTag: String): Job? {
        // initialize the app
        try {
            // Blocks the calling thread until the update guard completes; this runs on every
            // create call, even for tags that later turn out to be unknown.
            updateGuard.get().blockingAwait()
            accountService.get().ensureAccountIsAvailable()
        } catch (e: IllegalStateException) {
            DiagnosticLog.debug(e, "JobCreator: failed to crate job because app is not initialized")
            return null
        }
        // Tags must match exactly; for example "app_index_update_job" yields an
        // AppIndexingUpdateJob wired with the AppIndexService, while any other spelling falls
        // through to the else branch.
        return when (jobTag) {
            "daily_app_state_refresh_job" -> {
                // Several branches share services such as loyaltyCardService and
                // notificationService; get() is called only inside the branch that is taken.
                AppStateRefreshJob(
                        appStateManager.get(),
                        modeService.get(),
                        syncDataStore.get(),
                        analytics.get(),
                        walkInService.get())
            }
            "reactivation_notification_job" -> {
                ReactivationNotificationJob(
                        loyaltyCardService.get(),
                        notificationService.get(),
                        engagementService.get())
            }
            "activation_notification_job" -> {
                ActivationNotificationJob(
                        abOracle.get(),
                        loyaltyCardService.get(),
                        topProvidersService.get(),
                        notificationService.get(),
                        engagementService.get())
            }
            "daily_wifi_location_refresh_job" -> {
                WifiLocationRefreshJob(
                        locationService.get())
            }
            "eager_offer_detail_downloader_job" -> {
                EagerOfferDetailDownloaderJob(
                        offerManager.get())
            }
            "deferred_push_handler" -> {
                DeferredPushHandlingJob(
                        pushMessageHandler.get(),
                        gson.get())
            }
            "app_index_update_job" -> {
                AppIndexingUpdateJob(
                        appIndexService.get())
            }
            else -> {
                val msg = "Unknown job ($jobTag) requested."
                // An unknown tag is reported as an IllegalStateException through logException but
                // not thrown, so the scheduler receives null rather than an exception.
                DiagnosticLog.logException(IllegalStateException(msg))
                null
            }
        }
    }

}
