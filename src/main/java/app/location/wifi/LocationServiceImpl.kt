/*
 * Combines the location permission, GPS readings, stored device and sync locations, and an
 * IP-based provider into LocationState streams. locationState combines two inputs: the stored
 * device location, started with its first stored value and then followed by the GPS stream while
 * permission allows, and the stored sync location. LocationStateCombiner merges them, and the
 * result is shared through replay().refCount, so it is disconnected 5 seconds after its last
 * subscriber leaves. The GPS stream is built lazily in lazyLocation, and LocationChangeCheck
 * persists qualifying readings as it runs. A separate WorkManager job refreshes the Wi-Fi location
 * daily.
 */
package app.location.wifi

import android.os.Build
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import de.belnoza.belnoza.library.services.location.BelnozaLocation
import de.belnoza.belnoza.library.services.location.WifiLocationRefreshWorker
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import location2.LocationProvider
import locationstorage.LocationStorage
import app.util.monad.Option
import app.permission.PermissionProvider
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kotlin.time.Duration.Companion.days

class LocationServiceImpl(
    private val permissionService: PermissionProvider,
    private val ipLocationProvider: LocationProvider,
    private val gpsLocationProvider: app.location.LocationProvider,
    @JvmField internal val locationStorage: LocationStorage,
    private val workManager: WorkManager,
) : LocationService {
    companion object {
        @JvmField val DEVICE_LOCATION_MAX_AGE = 28.days.inWholeMilliseconds
        @JvmField val SYNC_LOCATION_MAX_AGE = 28.days.inWholeMilliseconds

        /**
         * Gives SyncPermissionMapper access to the private lazy stream; every granted-permission
         * emission reuses the same Flowable instance.
         */
        internal fun getLocationStream(service: LocationServiceImpl): Flowable<Option<BelnozaLocation>> =
            service.lazyLocation.value
    }

    private val lazyLocation: Lazy<Flowable<Option<BelnozaLocation>>>

    init {
        // The combineLatest is only created on first access, which happens when permission is
        // first granted. It emits nothing until both the GPS stream and the stored device location
        // have emitted.
        this.lazyLocation = lazy {
            Flowable.combineLatest(
                gpsLocationProvider.observeLocation(),
                locationStorage.observeDeviceLocation(),
                LocationChangeCheck(this@LocationServiceImpl),
            )
        }
    }

    // region implementation

    override val locationState: Flowable<LocationState> =
        Flowable.combineLatest(
            permissionService.observeLocationPermission()
                .switchMap(
                    SyncPermissionMapper(this@LocationServiceImpl),
                )
                .startWith(
                    locationStorage
                        .observeDeviceLocation()
                        .firstOrError()
                        .toFlowable(),
                ),
            locationStorage.observeSyncLocation(),
            LocationStateCombiner,
        )
            .doOnNext(LocationStateLogger)
            .replay()
            .refCount(
                5,
                TimeUnit.SECONDS,
                Schedulers.computation(),
            )

    /**
     * scan folds each state into the previous result using NearestLocationMerger, and
     * distinctUntilChanged then drops results equal to the one before, using LocationState
     * data-class equality.
     */
    override fun locationUpdates(): Flowable<LocationState> {
        return locationState
            .scan(
                NearestLocationMerger(),
            )
            .distinctUntilChanged()
            .doOnNext(FilteredLocationStateLogger)
    }

    override fun scheduleWifiRefresh() {
        // The only requirement is an unmetered network; the other flags are false and both
        // durations are -1. Both branches of the SDK check yield an empty trigger set.
        val constraints = Constraints(
            NetworkType.UNMETERED,
            false,
            false,
            false,
            false,
            -1L,
            -1L,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) LinkedHashSet<Constraints.ContentUriTrigger>().toSet() else emptySet(),
        )

        // KEEP leaves an already enqueued job with this name in place, so repeated calls do not
        // reset its schedule. The initial delay is drawn from 0 up to, but not including, 21600
        // seconds.
        workManager.enqueueUniquePeriodicWork(
            "daily_wifi_location_refresh_work",
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequest.Builder(
                WifiLocationRefreshWorker::class.java,
                1L,
                TimeUnit.DAYS,
            ).setInitialDelay(
                // random start within the first six hours
                Random.nextLong(TimeUnit.HOURS.toSeconds(6L)),
                TimeUnit.SECONDS,
            ).setConstraints(constraints)
                .build(),
        )
    }

    override fun observeLocationStates(): Single<LocationState> {
        // Takes only the first combined state; an error or completion before any state is logged
        // and surfaces as an error.
        return locationState.firstOrError().doOnError(LocationErrorLogger)
    }

    /**
     * Pairs one IP-based location with the first stored sync location and lets
     * WifiLocationChangeFilter decide the boolean result.
     */
    override fun observeLocation(): Single<Boolean> =
        Single.zip(
            ipLocationProvider.observeLocation(),
            locationStorage.observeSyncLocation().firstOrError(),
            WifiLocationChangeFilter(this),
        )

    // endregion
}
