package app.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.HandlerThread
import androidx.core.content.ContextCompat
import logging.Logger
import app.util.monad.Option
import de.belnoza.belnoza.library.services.location.BelnozaLocation
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Provides location information. It uses [LocationManager] to get the last known locations of all enabled
 * providers and the location updates of the network and passive provider.
 *
 * It will emit [Some] instances with location information.
 * It will never complete or emit an item if no location information is available
 *
 * @param ctx the context used to check the location permissions
 */
class GpsLocationProvider(
    private val ctx: Context,
    val locationManager: LocationManager
) : LocationProvider {

    /**
     * Permissions are checked when this is called, not on subscription. Without both permissions
     * the result completes at once without emitting.
     */
    override fun observeLocation(): Flowable<Option<BelnozaLocation>> {
        val hasFineLocationPermission = ContextCompat.checkSelfPermission(
            ctx,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        val hasCoarseLocationPermission = ContextCompat.checkSelfPermission(
            ctx,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        return if (hasFineLocationPermission && hasCoarseLocationPermission) {
            // Last known locations of all enabled providers, merged with the live updates
            // of the network and passive provider.
            val lastKnownLocationProviders = locationManager.getProviders(true)
            // getProviders(true) lists only enabled providers. scan emits its None seed first, and
            // distinctUntilChanged drops repeated results.
            val lastKnownLocations =
                Flowable.fromIterable(lastKnownLocationProviders)
                    .map(LastKnownLocationLoader(this))
                    .map(LocationConverter(this))
                    .scan(Option.None, LocationAccumulator())
                    .distinctUntilChanged()

            // Errors in the update streams are swallowed by ErrorHandler, so one failing provider
            // does not end the merged stream.
            Flowable.merge(
                lastKnownLocations,
                observeProviderUpdates(LocationManager.NETWORK_PROVIDER),
                observeProviderUpdates(LocationManager.PASSIVE_PROVIDER)
            )
                .doOnNext(LocationLogger)
                .filter(LocationValidityFilter)
                .distinctUntilChanged()
        } else {
            // Without the location permissions nothing is emitted.
            Flowable.empty()
        }
    }
    /**
     * Lazy, so the thread starts only on the first subscription; both update streams share its
     * looper.
     */
    private val backgroundThread: HandlerThread by lazy {
        Logger.debug("GpsLocationProviderImpl: preparing background thread to receive location updates")
        HandlerThread("location-callback-handler").apply { start() }
    }
    /**
     * Starts location updates for the given [provider]. It will emit a [BelnozaLocation] object whenever the
     * location manager sends an update.
     *
     * @param provider is either [LocationManager.NETWORK_PROVIDER] or [LocationManager.PASSIVE_PROVIDER].
     */
    private fun observeProviderUpdates(provider: String): Flowable<Option<BelnozaLocation>> =
        Flowable.create<Location>({ emitter ->
            val listener = LocationCallbackListener(emitter)
            locationManager.requestLocationUpdates(
                provider,
                0L,
                0f,
                listener,
                backgroundThread.looper
            )
            emitter.setCancellable { locationManager.removeUpdates(listener) }
        }, BackpressureStrategy.BUFFER)
            .subscribeOn(Schedulers.io())
            .map(LocationMapper(this))
            .onErrorResumeNext(ErrorHandler)

    /**
     * Logs every value, including None, before filtering.
     */
    private object LocationLogger : Consumer<Option<BelnozaLocation>> {
        override fun accept(belnozaLocation: Option<BelnozaLocation>) {
            Logger.debug("GpsLocationProviderImpl: next location: ${belnozaLocation.getOrNull()}")
        }
    }

    /**
     * Drops None values, including the scan seed.
     */
    private object LocationValidityFilter : Predicate<Option<BelnozaLocation>> {
        override fun test(param: Option<BelnozaLocation>): Boolean {
            return param.isDefined()
        }
    }

    /**
     * Keeps latitude, longitude, accuracy and fix time; None in gives None out.
     */
    fun toBelnozaLocation(location: Option<Location>): Option<BelnozaLocation> {
        val belnozaLocation = location.getOrNull()?.let {
            BelnozaLocation(it.latitude, it.longitude, it.accuracy, it.time)
        }
        return Option.of(belnozaLocation)
    }
}
