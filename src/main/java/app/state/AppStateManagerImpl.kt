/*
 * Produces one shared AppState stream: the stored state or AppState.FALLBACK first, then a backend
 * fetch whenever the refresh trigger, loyalty cards, region, gate mode or app status emits. Each
 * state passing through is saved to AppStateStorage and replayed to new subscribers. The refresh
 * methods push into refreshTrigger, and updateStateWithCallback waits on the same stream for a
 * later fetch.
 */
package app.state

import account.AccountService
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.permissions.AppStatusProvider
import app.region.RegionRepository
import app.region.RegionState
import net.dalvetec.SyncApi
import dagger.Lazy
import de.belnoza.belnoza.library.communication.dto.app_state.AppState
import de.belnoza.belnoza.library.services.appstate.AppStateRefreshWorker
import de.belnoza.services.Stallback
import floodgate.Gate
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.functions.Function5
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kotlinx.coroutines.rx3.rxMaybe
import location.LocationService
import logging.Log
import okhttp3.Credentials
import app.loyalty.LoyaltyCardService
import rx.LoggingTransformer

internal class AppStateManagerImpl(
    internal val backendProvider: Lazy<SyncApi>,
    private val locationServiceProvider: Lazy<LocationService>,
    private val accountServiceProvider: Lazy<AccountService>,
    private val loyaltyCardServiceProvider: Lazy<LoyaltyCardService>,
    private val regionServiceProvider: Lazy<RegionRepository>,
    private val modeServiceProvider: Lazy<Gate>,
    private val permissionServiceProvider: Lazy<AppStatusProvider>,
    private val appStateStorageProvider: Lazy<AppStateStorage>,
    private val workManager: WorkManager
) : AppStateManager {

    /**
     * Set at construction, so a soft refresh within an hour of creating the manager is skipped.
     */
    private var lastSoftRefreshMillis = System.currentTimeMillis()

    /**
     * The default lets combineLatest emit before any refresh request; each onNext, even a repeated
     * string, starts a new fetch.
     */
    private val refreshTrigger = BehaviorSubject.createDefault("init")

    /**
     * When the last app state came from the backend; updateStateWithCallback waits for a later one.
     */
    @Volatile
    private var lastFetchMillis = 0L

    private val appStateStream: Flowable<AppState> = run {
        val refreshRequest = refreshTrigger
            .toFlowable(BackpressureStrategy.LATEST)
            .observeOn(Schedulers.computation())

        val loyaltyState = loyaltyCardServiceProvider.get()
            .observeCardsUnfiltered()

        val regionState = regionServiceProvider.get()
            .observeState()

        val modeState = modeServiceProvider.get()
            .observe()
            .toFlowable(BackpressureStrategy.LATEST)

        val permissionState = permissionServiceProvider.get()
            .observeAppStatus()

        // AppStateCombiner discards the values, so any source's emission is just a fetch signal;
        // nothing happens until all five have emitted once.
        val appStateRefreshFeed = Flowable.combineLatest(
            refreshRequest,
            loyaltyState,
            regionState,
            modeState,
            permissionState,
            AppStateCombiner
        )
            .onBackpressureLatest()
            .switchMapMaybe { fetchAppData() }
            .compose(LoggingTransformer<AppState>("AppStateManager: app state refresh feed"))

        // the stored app state (or the fallback) comes first, every fetched state follows and is stored
        val storedState = rxMaybe {
            // A null from storage completes empty, which defaultIfEmpty turns into
            // AppState.FALLBACK; the read runs on the io scheduler.
            appStateStorageProvider.get()
                .getAppState()
        }
            .defaultIfEmpty(AppState.FALLBACK)
            .toFlowable()
            .subscribeOn(Schedulers.io())

        Flowable.concat(
            storedState,
            appStateRefreshFeed
        )
            .debounce(50, TimeUnit.MILLISECONDS, Schedulers.computation())
            .onBackpressureLatest()
            .doOnNext { appStateStorageProvider.get().saveAppState(it) }
            .compose(LoggingTransformer<AppState>("AppStateManager: app state feed (int)"))
            .replay(1)
            .refCount(1, TimeUnit.MINUTES, Schedulers.computation())
            .compose(LoggingTransformer<AppState>("AppStateManager: app state feed (ext)"))
    }

    override fun getAppState(): Flowable<AppState> = appStateStream

    /**
     * Empty with no network call when the account is missing or unregistered; otherwise location,
     * then backend request, then response unwrapping.
     */
    private fun fetchAppData(): Maybe<AppState> {
        Log.d("AppStateManager: fetching app data")

        val account = accountServiceProvider.get().getAccount()
        if (account == null || !account.registered) {
            return Maybe.empty()
        }

        val accountId = Credentials.basic(account.id.value, account.secret)

        val refresh = locationServiceProvider
            .get()
            .getLocationStateSingle()

        return refresh
            .flatMap(LocationAppStateFetcher(this, accountId))
            .flatMapMaybe(AppStateResponseMapper)
            .doOnSuccess { lastFetchMillis = System.currentTimeMillis() }
            .onErrorComplete(AppStateErrorFilter)
    }

    override fun requestSoftRefresh() {
        val currentTimeMillis = System.currentTimeMillis()

        // Time left until an hour after the last refresh; e.g. last at 0 and now 3,000,000 leaves
        // 600,000 ms and aborts, while now 3,600,000 leaves 0 and proceeds.
        val deltaMillis = (lastSoftRefreshMillis + SOFT_REFRESH_INTERVAL_MILLIS) - currentTimeMillis
        if (deltaMillis > 0) {
            Log.d("AppStateManager: abort soft refresh")
            return
        }

        Log.d("AppStateManager: trigger soft refresh")

        lastSoftRefreshMillis = currentTimeMillis
        refreshTrigger.onNext("soft refresh")
    }

    override fun requestManualRefresh() {
        // Ignores the interval but restarts the soft-refresh clock, delaying the next soft refresh
        // by an hour.
        lastSoftRefreshMillis = System.currentTimeMillis()
        refreshTrigger.onNext("manual refresh")
    }

    override fun updateStateWithCallback(callback: Stallback) {
        // Any fetch succeeding at or after this instant passes the filter; the replayed older
        // state is rejected since lastFetchMillis is still earlier.
        val requestedMillis = System.currentTimeMillis()
        // A failed fetch emits nothing, so it is reported through the timeout.
        appStateStream
            .filter { lastFetchMillis >= requestedMillis }
            .firstOrError()
            .timeout(STATE_UPDATE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .subscribe({ callback.done(null, null) }, { error -> callback.done(error, null) })
        // Called after subscribing so the stream is connected and the filter is waiting before the
        // fetch starts.
        requestManualRefresh()
    }

    override fun scheduleNightlySync() {
        Log.d("AppStateManager: scheduling app state nightly sync job")
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.UNMETERED)
            .setRequiresCharging(true)
            .build()

        // Random.nextLong gives 0 to 21,599 seconds, spreading the first run across six hours.
        val sixHourSeconds = TimeUnit.HOURS.toSeconds(6)
        val request = PeriodicWorkRequestBuilder<AppStateRefreshWorker>(1, TimeUnit.DAYS)
            .setConstraints(constraints)
            .setInitialDelay(Random.nextLong(sixHourSeconds), TimeUnit.SECONDS)
            .build()

        workManager.enqueueUniquePeriodicWork(
            "daily_app_state_refresh_work",
            ExistingPeriodicWorkPolicy.KEEP,
            request
        )
    }

    private object AppStateCombiner : Function5<String, List<*>, RegionState, Gate.GateState, Boolean, Any> {
        override fun apply(
            t1: String,
            t2: List<*>,
            t3: RegionState,
            t4: Gate.GateState,
            t5: Boolean
        ): Any = Any()
    }

    companion object {
        const val SOFT_REFRESH_INTERVAL_MILLIS = 1_000 * 60 * 60L // 1 hour

        const val STATE_UPDATE_TIMEOUT_SECONDS = 30L
    }
}
