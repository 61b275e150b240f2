/*
 * Builds the app's location stream from Android's LocationManager. After a permission check, it
 * combines a source built from the enabled providers' last known fixes with live streams from the
 * network and passive providers. Each live stream converts raw fixes through LocationWrapper and
 * toBelnozaLocation and gets ErrorRecovery for its errors. Items are then logged, and only present
 * options pass ValidLocationFilter.
 */
package location2

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.HandlerThread
import common.monad.Option
import de.belnoza.belnoza.library.services.location.BelnozaLocation
import migration.MigrationReminderDependencies

class GpsLocationProvider(
    val context: Context,
    val locationManager: LocationManager
) : LocationSource {

    val callbackThread = E2.a_2.d(HandlerThreadSupplier)

    override fun locationUpdates(): Bk.f_2<Option<BelnozaLocation>> {

        // Both fine and coarse permission must be granted; if either check fails, Lk.p_2.b is
        // returned without touching the location manager.
        val permissionGranted = (
            z1.a_2.a(context, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                z1.a_2.a(context, ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            )
        if (!permissionGranted) return Lk.p_2.b as Bk.f_2<Option<BelnozaLocation>>

        // Passing true limits the list to providers that are currently enabled.
        val providers = locationManager.getProviders(true)
        // The first source maps each enabled provider name to its last known fix via
        // LastKnownLocationMapper, then MigrationReminderDependencies; the other two are live
        // streams.
        val sources = arrayOf<tm.a_2<Option<BelnozaLocation>>>(
            Lk.Q_2(
                Lk.y_2(providers)
                    .v(LastKnownLocationMapper(this))
                    .v(MigrationReminderDependencies(this)),
                Option.None,
                LocationAccumulator()
            ).n(),
            locationsFrom(LocationManager.NETWORK_PROVIDER),
            locationsFrom(LocationManager.PASSIVE_PROVIDER)
        )
        // Merge the last known, network and passive sources and keep only present locations.
        return Lk.r_2(
            Lk.w_2(sources)
                .q(
                    Hk.a_2.a as Fk.n_2<tm.a_2<Option<BelnozaLocation>>, tm.a_2<Option<BelnozaLocation>>>,
                    3,
                    Bk.f_2.a
                )
                .o(LocationLogger, Hk.a_2.d, Hk.a_2.c),
            ValidLocationFilter
        )
            .m()
    }

    /**
     * Wraps one provider's live fixes, converting each through LocationWrapper, and pairs that
     * stream with ErrorRecovery, which logs errors and substitutes an empty stream.
     */
    fun locationsFrom(source: String): Lk.L_2<Option<BelnozaLocation>> {
        return Lk.L_2(Lk.f_2(ProviderLocationSource(this, source), Bk.a_2.BUFFER)
            .w(Yk.a_2.b)
            .v(LocationWrapper(this)), ErrorRecovery)
    }

    /**
     * Copies latitude, longitude, accuracy and time. A fix at 52.5, 13.4 with accuracy 10 gives
     * BelnozaLocation(52.5, 13.4, 10f, time); an empty option gives Option.None.
     */
    fun toBelnozaLocation(option: Option<Location>): Option<BelnozaLocation> {
        val location: Location? = option.value
        val belnozaLocation: BelnozaLocation? =
            location?.let { BelnozaLocation(it.latitude, it.longitude, it.accuracy, it.time) }
        return Option.ofNullable(belnozaLocation)
    }

    object LocationLogger : Fk.f_2<Option<BelnozaLocation>> {

        override fun accept(location: Option<BelnozaLocation>) =
            app.logging.Logger2.d("GpsLocationProviderImpl: next location: ${location.value}")
    }

    /**
     * Only options whose isPresent is true pass, so None never reaches subscribers.
     */
    object ValidLocationFilter : Fk.p_2<Option<BelnozaLocation>> {

        override fun test(it: Option<BelnozaLocation>) = it.isPresent
    }

    /**
     * The thread is started before it is returned, because a HandlerThread has a usable looper
     * only after start.
     */
    object HandlerThreadSupplier : () -> Thread {

        override fun invoke(): Thread {
            app.logging.Logger2.d("GpsLocationProviderImpl: preparing background thread to receive location updates")
            val thread = HandlerThread("location-callback-handler")
            thread.start()
            return thread
        }
    }
}
