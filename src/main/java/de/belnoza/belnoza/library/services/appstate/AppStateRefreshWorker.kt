/*
 * Runs a WorkManager job as an RxJava chain in three steps: read the app state, optionally refresh
 * the walk-in fence handler, then wait for a sync and turn its outcome into the work Result. Each
 * step turns its own errors and timeouts into false, so one failing step does not stop the later
 * ones.
 */
package de.belnoza.belnoza.library.services.appstate

import android.content.Context
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import app.state.AppStateManager
import app.state.AppStateRefreshSuccessMapper
import app.state.FinalSyncResultMapper
import app.state.IsSyncCompleteMapper
import appstate.RefreshErrorLogger
import appstate.SyncCompleteFilter
import app.state.SyncRefreshLogger
import app.state.WalkInFenceUpdateDoneLogger
import app.state.WalkInFenceUpdateLogger
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import floodgate.Gate
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import app.sync.store.SyncedDataStore
import app.tracking.EventSink
import app.fence.FenceActionHandlerProvider

class AppStateRefreshWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val appStateManager: AppStateManager,
    private val modeService: Gate,
    private val syncClient: SyncedDataStore,
    private val analytics: EventSink,
    private val walkInService: FenceActionHandlerProvider
) : RxWorker(context, params) {

    @AssistedFactory
    interface AppStateRefreshWorkerFactory {
        fun create(context: Context, params: WorkerParameters): AppStateRefreshWorker
    }

    /**
     * Reads the app state (10 s timeout); if it maps to true, runs the walk-in service update,
     * then waits for the sync client (15 s timeout) and maps its outcome to the work result.
     */
    override fun createWork(): Single<Result> {
        val errorLogger = RefreshErrorLogger(this)

        // This never errors. A timeout, an empty source (firstOrError signals
        // NoSuchElementException) or any failure goes to errorLogger and becomes false.
        val isRefreshing =
            appStateManager.getAppState()
                .timeout(10, TimeUnit.SECONDS, Schedulers.io())
                .toObservable()
                .firstOrError()
                .map(AppStateRefreshSuccessMapper)
                .doOnError(errorLogger)
                .onErrorReturn { false }

        return isRefreshing.flatMap {
            if (it) {
                // The handler's items are discarded and only completion matters: completion gives
                // true and an error gives false. The done logger sees either value.
                walkInService.getHandler().ignoreElements()
                    .doOnSubscribe(WalkInFenceUpdateLogger)
                    .toSingleDefault(true)
                    .onErrorReturn { false }
                    .doOnSuccess(WalkInFenceUpdateDoneLogger)
            } else {
                Single.just(false)
            }
        }.flatMap {
            // This runs whatever the walk-in step returned, because its boolean is not read. The
            // 15 s timeout covers the whole wait for the first emission that passes
            // SyncCompleteFilter. A timeout, an error, or a stream that ends without such an
            // emission becomes false before FinalSyncResultMapper builds the Result.
            syncClient.scheduleAndObserve()
                .doOnNext(SyncRefreshLogger)
                .map(IsSyncCompleteMapper)
                .filter(SyncCompleteFilter)
                .firstOrError()
                .timeout(15, TimeUnit.SECONDS)
                .onErrorReturn { false }
                .map(FinalSyncResultMapper)
        }
    }

}
