/*
 * Refreshes the account container, reads the showWalkIn flag from the app state, starts walk-in
 * when that flag is set, and then watches the sync client's state before reporting success. The
 * steps are chained with flatMap, so each begins only after the previous one emits. The 10 and 15
 * second values go along with the app state and sync state streams.
 */
package de.belnoza.services.appstate

import analytics.AnalyticsTracker

import android.content.Context

import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker

import io.reactivex.rxjava3.core.Single

import java.util.concurrent.TimeUnit

import mode.ModeService

import state.AppStateManager

import sync.SyncClient

import walkin.WalkInService

class AppStateRefreshWorker(
        context: Context,
        params: WorkerParameters,
        private val appStateManager: AppStateManager,
        private val modeService: ModeService,
        private val syncClient: SyncClient,
        private val analytics: AnalyticsTracker,
        private val walkInService: WalkInService
) : RxWorker(context, params) {
    override fun createWork(): Single<Result> {
        // Only the showWalkIn flag leaves this step; the rest of the app state is not used further
        // down.
        val appStateLoaded = m20.j0_2(
                appStateManager.observeAppState().o(10L, TimeUnit.SECONDS, z20.a_2.c)
        ).r().map { appState -> appState.showWalkIn }
        // andThen subscribes to appStateLoaded only after the refreshAccountContainer part
        // finishes. The lambda beside it supplies Single.just(false).
        return q20.p_2(
                l20.e_2 { modeService.refreshAccountContainer() }.andThen(appStateLoaded)
        ) { Single.just(false) }
                .flatMap { showWalkIn ->
                    if (showWalkIn) {
                        // toSingleDefault(true) turns completion of the pairing and walk-in call
                        // into true.
                        val walkInStarted = l20.j_2(
                                walkInService.disableDevicePairingAndStartWalkIn(), { }, i20.a_2.d, i20.a_2.c
                        ).toSingleDefault(true)
                        q20.f_2(q20.p_2(walkInStarted) { Single.just(false) }) { }
                    } else {
                        // The next flatMap does not read this boolean, so both branches lead into
                        // the same sync step.
                        Single.just(false)
                    }
                }
                .flatMap {
                    // wait for the sync client, at most 15 seconds
                    val synced = m20.d0_2(
                            m20.r_2(
                                    m20.k(syncClient.observeSyncState(), { }, i20.a_2.d, i20.a_2.c),
                                    androidx.activity.m_2.k_3
                            )
                    ) { true }.r().l(15L, TimeUnit.SECONDS, z20.a_2.b, null)
                    // The map ignores the synced value, so the work reports Result.success()
                    // whether this step yields true or false.
                    q20.p_2(synced) { Single.just(false) }
                            .map { Result.success() }
                }
    }

    interface Factory {
        fun create(context: Context, params: WorkerParameters): AppStateRefreshWorker
    }
}
