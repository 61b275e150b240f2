/*
 * Builds a location stream from Android's LocationManager when fine or coarse location permission
 * is granted, and otherwise returns a stream that completes at once with no items. The stream
 * merges a one-time best last-known fix with live updates from the network and passive providers.
 * Every platform Location is converted into a BelnozaLocation, and empty results are dropped. Each
 * live feed registers a listener when subscribed and removes it when cancelled. A failing live
 * feed ends as empty instead, so it does not stop the merged stream.
 */
package de.belnoza.services.location.gps_location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import androidx.core.content.ContextCompat
import de.belnoza.common.monads.Optional
import de.belnoza.services.location.BelnozaLocation
import de.belnoza.services.location.helper.BetterLocationPicker
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import unnamed.DiagnosticLog
import java.util.concurrent.TimeUnit

class GpsLocationProviderImpl(
    private val ctx: Context,
    private val locationManager: LocationManager
) : GpsLocationProvider {

    companion object {
        private const val LOG_TAG = "GpsLocationProviderImpl"
        /**
         * These are the provider names handed to LocationManager, and getLocationFeed starts one
         * live feed for each.
         */
        private const val NETWORK = "network"
        private const val PASSIVE = "passive"
    }

    override fun getLocationFeed(): Flowable<Optional<BelnozaLocation>> {
        val fineLocationAllowed =
            ContextCompat.checkSelfPermission(
                ctx,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        val coarseLocationAllowed =
            ContextCompat.checkSelfPermission(
                ctx,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        return when {
            // Either permission is enough; with neither, callers get a stream that completes
            // immediately instead of an error.
            !fineLocationAllowed && !coarseLocationAllowed -> Flowable.empty()
            else -> Flowable.merge(

                // combine "best known" location with active location feeds
                bestLastKnownLocationSingle().toFlowable(),
                locationFeedForLocationProvider(NETWORK),
                locationFeedForLocationProvider(PASSIVE)
            )
                .doOnNext { DiagnosticLog.debug("$LOG_TAG: next location: ${it.value}") }
                .filter { it.isPresent }
        }
    }

    /**
     * The create block runs once per subscriber, so each subscription registers its own listener
     * for the named provider.
     */
    private fun locationFeedForLocationProvider(providerName: String): Flowable<Optional<BelnozaLocation>> =
        Flowable.create<Location>({ locationEmitter ->

            // check if provider exists
            if (providerName !in locationManager.getProviders(false)) {
                DiagnosticLog.error("$LOG_TAG: provider $providerName not supported on this device")
                // Completing instead of failing lets the merged stream go on with its other
                // sources.
                locationEmitter.onComplete()
                return@create
            }

            // listen for updates
            val locationListener = object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    locationEmitter.onNext(location)
                }

                override fun onProviderDisabled(provider: String) {
                }

                override fun onProviderEnabled(provider: String) {
                }

                override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
                }
            }

            // This is set before the listener is attached, so disposing the subscription always
            // tries to detach it; removeUpdates can throw SecurityException if the permission is
            // gone.
            locationEmitter.setCancellable {
                DiagnosticLog.debug("$LOG_TAG: feed for provider $providerName unsubscribed")
                try {
                    locationManager.removeUpdates(locationListener)
                } catch (se: SecurityException) {
                    DiagnosticLog.debug(
                        se,
                        "$LOG_TAG: error unsubscribing from the location manager: ${se.message}"
                    )
                }
            }

            DiagnosticLog.debug("$LOG_TAG: feed for provider $providerName subscribed")

            // try to attach to the provider
            try {
                // The request uses a 10-second minimum interval and a 0-metre minimum distance, so
                // any movement qualifies, and callbacks are delivered on the main looper.
                locationManager.requestLocationUpdates(
                    providerName,
                    TimeUnit.SECONDS.toMillis(10),
                    0f,
                    locationListener,
                    Looper.getMainLooper()
                )
            } catch (se: SecurityException) {
                // location permission is missing
                locationEmitter.onError(se)
                locationEmitter.onComplete()
            }

        }, BackpressureStrategy.BUFFER)
            .observeOn(AndroidSchedulers.mainThread())
            .map { toBelnozaLocation(Optional.ofNullable(it)) /* wrap it in an optional */ }
            .onErrorResumeNext(Function { throwable ->
                DiagnosticLog.debug(throwable, "$LOG_TAG: error $throwable")
                // Any error in this provider's feed, such as a missing permission, is logged, and
                // only this feed ends as empty.
                Flowable.empty()
            })

    /**
     * Reads the last known fix of each enabled provider once and folds them pairwise with
     * BetterLocationPicker, starting from None, into a single result; with no enabled providers,
     * the Single emits None.
     */
    private fun bestLastKnownLocationSingle(): Single<Optional<BelnozaLocation>> =
        Flowable.fromIterable(locationManager.getProviders(true))
            .map { provider: String ->
                try {
                    Optional.of(locationManager.getLastKnownLocation(provider))
                } catch (se: SecurityException) {
                    // A missing permission for one provider gives None for that provider and does
                    // not fail the whole reduction.
                    DiagnosticLog.debug(
                        se,
                        "$LOG_TAG: error getting last known location: ${se.message}"
                    )
                    // location permission is missing
                    Optional.None
                }
            }
            .map { optionalLocation: Optional<Location> -> toBelnozaLocation(optionalLocation) }
            .reduce(Optional.None, { locA, locB ->
                BetterLocationPicker.pickBetterLocationOptional(
                    locA,
                    locB
                )
            })

    /**
     * Copies latitude, longitude, accuracy and fix time into a BelnozaLocation; an empty or null
     * input gives an empty Optional.
     */
    private fun toBelnozaLocation(
        optionalLocation: Optional<out Location?>
    ): Optional<BelnozaLocation> {
        val location = optionalLocation.value?.let { location: Location ->
            BelnozaLocation(
                location.latitude,
                location.longitude,
                location.accuracy,
                location.time
            )
        }
        return Optional.ofNullable(location)
    }

}
