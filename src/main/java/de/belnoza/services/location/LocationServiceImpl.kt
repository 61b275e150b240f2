/*
 * Builds one LocationState stream by pairing the device location with the stored IP-based wifi
 * location. The device location comes from the GPS provider only while location permission is
 * granted. Every device location seen is written to locationStorage, which also supplies the
 * stored wifi location, so storage is where the feed and the refresh path meet. The filtered and
 * single-value methods derive from that stream. The refresh writes new wifi locations to storage
 * and is scheduled as a daily job.
 */
package de.belnoza.services.location

import com.evernote.android.job.JobRequest
import de.belnoza.services.location.gps_location.GpsLocationProvider
import de.belnoza.services.location.helper.LocationHelper
import de.belnoza.services.location.persistence.LocationStorage
import de.belnoza.services.location.wifi_location.IpLocationProvider
import de.belnoza.services.permissions.PermissionService
import de.belnoza.util.scheduleMinuteRandomisedDailyJobAsync
import unnamed.bak
import unnamed.bbc
import unnamed.bby
import unnamed.bkg
import unnamed.cgk
import java.util.concurrent.TimeUnit

class LocationServiceImpl(
        private val permissionService: PermissionService,
        private val ipLocationProvider: IpLocationProvider,
        private val gpsLocationProvider: GpsLocationProvider,
        private val locationStorage: LocationStorage
) : LocationService {

    /**
     * Built once at construction from the constructor parameters, so every method below works from
     * this same stream object.
     */
    override val locationStateFeed: bak<LocationState> = setupLocationStateFeed()

    companion object {
        private const val LOG_TAG = "LocationServiceImpl"

        // Two nulls count as no change, one null against a location counts as a change at any
        // distance, and two locations differ only when strictly more than meters apart. With
        // meters 100, 100 m apart is no change and 101 m is.
        internal fun locationsDifferMoreThan(location1: BelnozaLocation?, location2: BelnozaLocation?, meters: Long): Boolean {
            return if (location1 == null && location2 == null) {
                false
            } else if (location1 == null || location2 == null) {
                true
            } else {
                LocationHelper.distanceBetween(location1, location2) > meters
            }
        }
    }


    private fun setupLocationStateFeed(): bak<LocationState> {

        // Each permission value picks the GPS feed, or bak.b() when permission is missing. Each
        // device location that passes is stored through setDeviceLocation before it is combined.
        val deviceLocationFeed = permissionService
                .locationPermissionFeed
                .j { hasLocationPermission ->
                    if (hasLocationPermission) {
                        gpsLocationProvider.locationFeed
                    } else {
                        bak.b()
                    }
                }
                .b { locationStorage.setDeviceLocation(it) }
                .b(locationStorage.deviceLocation.g().e())


        // bby joins the device and wifi sources into one LocationState, and the .value of each
        // becomes a nullable field.
        return bak.a(deviceLocationFeed,
                locationStorage.wifiLocation,
                bby { deviceLocation, wifiLocation -> LocationState(deviceLocation.value, wifiLocation.value) })
                .b { cgk.b("$LOG_TAG: current location state: $it") }
                .a(1)
                .c(5, TimeUnit.SECONDS, bkg.a())
    }


    override fun getFilteredLocationStateFeed(distanceMeters: Long): bak<LocationState> {
        // Each new state is compared with the last kept one. It replaces that state only if either
        // location moved more than distanceMeters or appeared or vanished. Otherwise a copy of the
        // old state is kept. With distanceMeters 500, a GPS fix 300 m away keeps the old state.
        return locationStateFeed
                .b { old, new ->
                    val deviceLocationFar = locationsDifferMoreThan(old.deviceLocation, new.deviceLocation, distanceMeters)
                    val wifiLocationFar = locationsDifferMoreThan(old.wifiLocation, new.wifiLocation, distanceMeters)
                    if (deviceLocationFar || wifiLocationFar) {
                        LocationState(new.deviceLocation, new.wifiLocation)
                    } else {
                        LocationState(old.deviceLocation, old.wifiLocation)
                    }
                }
                .e()
                .b({ cgk.b("$LOG_TAG: filtered location state - device location: ${it.deviceLocation?.let { loc -> "${loc.latitude}-${loc.longitude}" } ?: "null"}") })
    }


    /**
     * Reads the current state from the shared feed, and errors are logged under LOG_TAG.
     */
    override fun getLocationStateSingle(): bbc<LocationState> {
        return locationStateFeed
                .g()
                .c { e -> cgk.e("$LOG_TAG: $e") }
    }


    /**
     * Only a present IP location is written to storage, so an empty result keeps the previous wifi
     * location. The Boolean then reports whether a location was found.
     */
    override fun refreshWifiLocation(): bbc<Boolean> {
        return ipLocationProvider.retrieveCurrentWifiLocation()
                .b { newWifiLocation ->
                    if (newWifiLocation.isPresent) {
                        locationStorage.setWifiLocation(newWifiLocation)
                    }
                }
                .e { newWifiLocation -> newWifiLocation.isPresent }
    }


    override fun schedulePeriodicWifiLocationRefresh() {
        // The tag matches WifiLocationRefreshJob.JOB_TAG, so the daily run reaches that job, and
        // it waits for an unmetered network.
        val builder = JobRequest.Builder("daily_wifi_location_refresh_job")
                .setRequiredNetworkType(JobRequest.NetworkType.UNMETERED)
                .c(true)
        // Scheduling errors are only logged, so callers are not told that scheduling failed.
        scheduleMinuteRandomisedDailyJobAsync(builder) { error ->
            cgk.b(error, "$LOG_TAG: failed to schedule job")
        }
    }


}
