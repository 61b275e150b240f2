/*
 * Runs once a day to reload the app state, redeploy walk-in fences when that reload worked, run a
 * data sync and report the sync outcome to analytics. Each step blocks the job thread with its own
 * timeout or error fallback, and the job returns SUCCESS whatever the outcome.
 */
package de.belnoza.services.appstate

import com.evernote.android.job.DailyJob
import com.evernote.android.job.Job
import de.belnoza.appmode.AppModeService
import de.belnoza.services.analytics.Analytics
import de.belnoza.services.analytics.events.FlushMixpanelEvent
import de.belnoza.services.analytics.events.NightlySyncCompletedEvent
import de.belnoza.services.walkin.WalkInService
import de.belnoza.syncclient.SyncedDataStore
import de.belnoza.syncclient.state.SyncPhase
import de.belnoza.util.logging.isNetworkError
import unnamed.DiagnosticLog
import unnamed.Schedulers
import java.util.concurrent.TimeUnit

class AppStateRefreshJob(private val appStateManager: AppStateManager,
                         private val modeService: AppModeService,
                         private val syncClient: SyncedDataStore,
                         private val analytics: Analytics,
                         private val walkInService: WalkInService
) : DailyJob() {

	companion object {
		const val JOB_TAG = "daily_app_state_refresh_job"
		private const val LOG_TAG = "AppStateRefreshJob"
	}

	override fun onRunDailyJob(params: Job.Params): DailyJobResult {
		DiagnosticLog.debug("$LOG_TAG: job started")

		val appStateRefreshSuccess = try {
			modeService.openFloodgates()
			analytics.trigger(FlushMixpanelEvent())
			// The refresh trigger must come before reading the feed; the first element within 10
			// seconds counts as success, and a timeout or any other error counts as failure.
			appStateManager.refresh()
			val currentAppState = appStateManager.appStateFeed
					.timeout(10, TimeUnit.SECONDS, Schedulers.io())
					.firstElement()
					.blockingGet()
			DiagnosticLog.debug("$LOG_TAG: finished successful, app state is now $currentAppState")
			true
		} catch (e: Throwable) {
			DiagnosticLog.debug(e, "$LOG_TAG: failed")
			false
		}

		// only update the walk in fences if the app state refresh succeeded
		if (appStateRefreshSuccess) {
			DiagnosticLog.debug("$LOG_TAG: updating deployed walk in fences")
			// Completion yields true; any error is logged, as a warning for network errors, and
			// yields false instead of failing the job.
			val walkInMappingUpdateSuccess = walkInService.deployWalkInFences()
					.toSingle(true)
					.onErrorReturn {
						when {
							it.isNetworkError() -> DiagnosticLog.warn("$LOG_TAG: walk in setup failed due to network (${it.message})")
							else -> DiagnosticLog.debug(it, "$LOG_TAG: walk in setup failed")
						}
						false
					}
					.blockingGet()
			DiagnosticLog.debug("$LOG_TAG: updating deployed walk in fences finished successful: $walkInMappingUpdateSuccess")
		}


		// Succeeds only when both the down and up phases finished successfully; a state where
		// either direction is unfinished, any error or the 15-second timeout all give false.
		val syncJobFullySuccessful = syncClient.sync()
				.doOnSuccess { phase -> DiagnosticLog.debug("$LOG_TAG: sync refresh state $phase") }
				.filter { it.down is SyncPhase.FinishedSuccessful || it.down is SyncPhase.FinishedWithError }
				.filter { it.up is SyncPhase.FinishedSuccessful || it.up is SyncPhase.FinishedWithError }
				.map { it.down is SyncPhase.FinishedSuccessful && it.up is SyncPhase.FinishedSuccessful }
				.toSingle()
				.timeout(15, TimeUnit.SECONDS, Schedulers.computation())
				.onErrorReturn {
					DiagnosticLog.warn("$LOG_TAG: daily sync job failed due to timeout")
					false
				}
				.blockingGet()
		DiagnosticLog.debug("$LOG_TAG: final sync refresh state $syncJobFullySuccessful")

		analytics.trigger(NightlySyncCompletedEvent(syncJobFullySuccessful))
		analytics.trigger(FlushMixpanelEvent())

		// Reported as success even when the refresh or sync failed, so failures show only in the
		// logs and the analytics event.
		return DailyJobResult.SUCCESS
	}

}
