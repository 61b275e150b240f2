/*
 * Keeps one shared AppState feed per instance: a stored copy, or AppState.FALLBACK, is combined
 * with backend fetches, and each value is passed to AppStateStore.saveAppState. Fetches are driven
 * by a string trigger seeded with "init" and by emissions from the loyalty, region, mode and
 * permission services. Each fetch needs a logged-in account and sends the current location,
 * reduced to a geohash by LocationCacheKeyMapper. softRefresh and manualRefresh both feed that
 * trigger and share lastRefreshMillis, but only softRefresh is limited to once an hour.
 * scheduleNightlySync is separate and enqueues AppStateRefreshWorker under a fixed work name.
 */
package app.appstate

import account.AccountService
import android.os.Build
import net.dalvetec.SyncApi
import d6.r_2
import d6.t_2
import de.belnoza.belnoza.library.communication.dto.app_state.AppState
import de.belnoza.belnoza.library.services.appstate.AppStateRefreshWorker
import h50.k0_2
import java.util.Objects
import java.util.concurrent.TimeUnit
import app.location.wifi.LocationService
import logging.RxLogger
import app.loyalty.LoyaltyCardService
import mode.ModeService
import app.permission.PermissionProvider
import app.permission.PermissionState
import region.Region
import app.region.RegionRepository

class AppStateManagerImpl(
    val backend: dagger.Lazy<SyncApi>,
    private val locationService: dagger.Lazy<LocationService>,
    private val accountService: dagger.Lazy<AccountService>,
    private val loyaltyCardService: dagger.Lazy<LoyaltyCardService>,
    private val regionService: dagger.Lazy<RegionRepository>,
    private val modeService: dagger.Lazy<ModeService>,
    private val permissionService: dagger.Lazy<PermissionProvider>,
    private val appStateStorage: dagger.Lazy<AppStateStore>,
    private val workManager: t_2
) : AppStateSource {

    companion object {
        /**
         * 60 × 60 × 1000 = 3,600,000 ms, which is one hour.
         */
        const val SOFT_REFRESH_INTERVAL_MS = 60 * 60 * 1000L
    }

    /**
     * Starts at construction time, so a softRefresh within the first hour after this object is
     * built is skipped.
     */
    private var lastRefreshMillis: Long = System.currentTimeMillis()
    /**
     * Seeded with "init"; softRefresh and manualRefresh hand their labels to it, and the combiner
     * lambda below ignores that String, like all its other inputs.
     */
    private val refreshTrigger = v50.a_2.k("init")

    // Fetches the app state from the backend whenever the trigger or one of the inputs emits.
    private val appStateRefreshFeed = x40.f_2
        .i(
            refreshTrigger.j().u(u50.a_2.b),
            loyaltyCardService.get().observePrideRel(),
            regionService.get().observeRegion(),
            modeService.get().observeMode(),
            permissionService.get().observePermissions(),
            b50.i_2 { _: String, _: List<*>, _: Region, _: ModeService.Mode, _: PermissionState -> Any() }
        )
        .let { source -> k0_2(source) }
        .let { source ->
            val fetchAppState = b50.n_2<Any, x40.j_2<*>> {

                app.logging.Logger2.d("AppStateManager: fetching app data")
                // Read inside the lambda each time it runs, so a login or logout is seen on the
                // next fetch without rebuilding the feed.
                val account = accountService.get().currentAccount()

                if (account != null && account.isLoggedIn) {
                    // accountId must be a String at runtime or this cast throws; the resulting id
                    // goes with each backend request.
                    val processId = v70.l_2.a(account.loginToken.accountId as String, account.secret)

                    i50.g_2(
                        l50.j_2(
                            l50.h_2(
                                locationService.get().locationState(),
                                LocationCacheKeyMapper(this@AppStateManagerImpl, processId)
                            )
                        )
                    )

                } else {

                    // With no account, or one that is not logged in, neither the location nor the
                    // backend is read.
                    i50.d_2.a
                }
            }
            d50.b_2.a(Int.MAX_VALUE, "maxConcurrency")
            h50.t_2(source, fetchAppState)
        }
        .let { source ->
            x40.f_2.r(
                RxLogger<AppState>("AppStateManager: app state refresh feed")
                    .a(source)
            )
        }

    // Stored app state (or the fallback) followed by fetched updates; every emission is persisted.
    private val combinedAppStateFeed = i50.c_2(
        l70.k_2(e60.h_2.a) { appStateStorage.get().getAppState() }
    )
        .let { storedAppState ->
            val fallback = AppState.FALLBACK
            // Throws NullPointerException with "defaultItem is null" if AppState.FALLBACK is null.
            Objects.requireNonNull(fallback, "defaultItem is null")
            i50.i_2(storedAppState, fallback)
                .m()
                .B(u50.a_2.c)
        }
        .let { storedAppState ->
            h50.e_2(arrayOf<p80.a_2<AppState>>(storedAppState, appStateRefreshFeed))
        }
        .l(50L, TimeUnit.MILLISECONDS, u50.a_2.b)
        .let { source -> k0_2(source) }
        .let { source ->
            h50.k_2(
                source,
                b50.f_2<AppState> { state -> appStateStorage.get().saveAppState(state) },
                d50.a_2.d,
                d50.a_2.c
            )
        }
        .let { source -> x40.f_2.r(RxLogger<AppState>("AppStateManager: app state feed (int)")
            .a(source))
        }
        .w()
        .F(1L, TimeUnit.MINUTES, u50.a_2.b)
        .let { source ->
            x40.f_2.r(RxLogger<AppState>("AppStateManager: app state feed (ext)")
                .a(source))
        }

    /**
     * Always the same feed, built once per instance, so every caller shares one chain of saves.
     */
    override fun observeAppState(): x40.f_2<AppState> = combinedAppStateFeed

    override fun softRefresh() {
        val push = System.currentTimeMillis()
        // Example: last refresh at 1,000,000 ms and now 4,000,000 gives 4,600,000 > 4,000,000, so
        // it aborts; at exactly 4,600,000 it proceeds.
        if (lastRefreshMillis + SOFT_REFRESH_INTERVAL_MS > push) {
            app.logging.Logger2.d("AppStateManager: abort soft refresh")
            return
        }
        app.logging.Logger2.d("AppStateManager: trigger soft refresh")
        // Stamped before the trigger fires, so any later soft call within the hour aborts.
        lastRefreshMillis = push
        refreshTrigger.d("soft refresh")
    }

    override fun manualRefresh() {
        // Skips the hourly check but still resets the timestamp, so a softRefresh within the next
        // hour is skipped.
        lastRefreshMillis = System.currentTimeMillis()
        refreshTrigger.d("manual refresh")
    }

    override fun scheduleNightlySync() {
        app.logging.Logger2.d(
            "AppStateManager: scheduling app state nightly sync job"
        )

        // Stays empty; its only use is as the trigger set passed into the constraints.
        val contentUriTriggers = LinkedHashSet<Any>()
        val triggers = if (Build.VERSION.SDK_INT >= 24) a60.u_2.D0(contentUriTriggers) else a60.y_2.a
        val constraints = d6.c_2(d6.n_2.UNMETERED, true, false, false, false, -1L, -1L, triggers)

        // Period unit is days; the value given to d comes from 6 hours, i.e. 21,600 seconds,
        // passed through r60.c_2.a.e.
        val daily = r_2
            .a_2(
                AppStateRefreshWorker::class.java,
                TimeUnit.DAYS
            )
            .d(r60.c_2.a.e(TimeUnit.HOURS.toSeconds(6)), TimeUnit.SECONDS) as r_2.a_2
        // Constraints must be set on the builder before a() builds the request.
        daily.b.j = constraints

        // Enqueued under a fixed name, the same on every call.
        workManager.b(
            "daily_app_state_refresh_work",
            daily.a() as r_2
        )
    }
}
