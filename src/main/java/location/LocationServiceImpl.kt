/*
 * Builds the app's location state stream. The permission status decides whether GPS device
 * locations are used, these are merged with stored card locations, and the result is paired with
 * stored wifi locations through LocationStateCombiner. GPS updates pass through
 * LocationChangeHandler, which uploads changed locations via locationStorage. The state stream is
 * built once at construction and reused by the getters, while the lazy GPS source is created only
 * when a granting permission level arrives.
 */
package location

import android.os.Build
import app.gpslocation.GpsLocationProvider
import app.iplocation.IpLocationProvider
import app.permissions.AppStatusProvider
import app.sync.location.LocationSync
import common.monad.Option
import de.belnoza.belnoza.library.services.location.BelnozaLocation
import de.belnoza.belnoza.library.services.location.WifiLocationRefreshWorker
import java.util.concurrent.TimeUnit
import kotlin.random.Random

class LocationServiceImpl(
        private val permissionService: AppStatusProvider,
        private val ipLocationProvider: IpLocationProvider,
        private val gpsLocationProvider: GpsLocationProvider,
        val locationStorage: LocationSync,
        private val workManager: V2.t_2
) : LocationService {

    // Device locations from GPS; changed locations are stored by LocationChangeHandler
    internal val deviceLocationSource: Lazy<Bk.f_2<Option<BelnozaLocation>>> = lazy {
        // Must stay declared above locationStates: properties initialize in declaration order, and
        // PermissionToLocationMapper reads this field.
        Bk.f_2.g(
                gpsLocationProvider.locationUpdates(),
                locationStorage.getCardLocations(),
                LocationChangeHandler(this)
        )
    }

    /**
     * Built once, when the service is constructed; every call to getLocationState returns this
     * same instance.
     */
    private val locationStates: Lk.S_2<LocationState> = run {
        val permittedDeviceLocation = permissionService.observeSelveVioStatus()
                .D(PermissionToLocationMapper(this))
        val storedDeviceLocation = locationStorage.getCardLocations()
                .p()
                .n()
        Bk.f_2.g(
                Lk.e_2(arrayOf<tm.a_2<Option<BelnozaLocation>>>(storedDeviceLocation, permittedDeviceLocation)),
                locationStorage.getWifiLocations(),
                LocationStateCombiner
        )
                .o(CurrentLocationStateLogger, Hk.a_2.d, Hk.a_2.c)
                .x()
                .G(5L, TimeUnit.SECONDS, Yk.a_2.b)
    }

    override fun getLocationState(): Lk.S_2<LocationState> = locationStates

    override fun getLocationStateSingle(): Lk.k_2<LocationState> {
        val locationFilter = LocationStateFilter()
        return Lk.V_2(locationStates, locationFilter)
                    .m()
                    .o(FilteredLocationStateLogger, Hk.a_2.d, Hk.a_2.c)

    }

    override fun scheduleWifiRefresh() {
        // Runs on unmetered networks only, first run delayed by up to six hours
        val constraints = V2.c_2(
                V2.n_2.UNMETERED, false, false, false, false, -1L, -1L,
                if (Build.VERSION.SDK_INT >= 24) LinkedHashSet<Nothing>().toSet() else emptySet()
        )

        val workRequestBuilder: V2.u_2.a_2<V2.r_2.a_2, V2.r_2> =
                V2.r_2.a_2(WifiLocationRefreshWorker::class.java, TimeUnit.DAYS)
        // Random.nextLong(21600) yields 0 to 21599 seconds, just under six hours.
        val delayedBuilder = workRequestBuilder.d(Random.nextLong(TimeUnit.HOURS.toSeconds(6L)), TimeUnit.SECONDS)
        delayedBuilder.b.j = constraints
        // Uses a fixed work name, so repeated calls all target the same named work.
        workManager.d(DAILY_WIFI_LOCATION_REFRESH_WORK, delayedBuilder.a())
    }


    override fun getLocationStateChanges(): Pk.e_2<LocationState> {
        // LocationErrorLogger is passed in alongside the stream and logs any Throwable it is
        // given.
        return Pk.e_2(locationStates.p(), LocationErrorLogger)
    }

    override fun getWifiLocationStates(): Pk.t_2<*> {
        return Bk.s_2.o(ipLocationProvider.locate(), locationStorage.getWifiLocations()
                .p(), WifiLocationCombiner(this))
    }


    companion object {
        /**
         * 28 days, which is 2,419,200,000 ms; LocationChangeHandler uses it as the long-range
         * change threshold.
         */
        val MAX_LOCATION_AGE_MILLIS = TimeUnit.DAYS.toMillis(4 * 7)
        private val MAX_SYNC_AGE_MILLIS = TimeUnit.DAYS.toMillis(4 * 7)
        private const val DAILY_WIFI_LOCATION_REFRESH_WORK = "daily_wifi_location_refresh_work"
    }
}
