/*
 * Persists the wifi and device locations as JSON in shared preferences. Each setter's write
 * reaches the matching Flowable. Both preferences share one converter and default to Optional.None
 * when nothing is stored.
 */
package de.belnoza.services.location.persistence

import com.f2prateek.rx.preferences2.Preference
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.google.gson.Gson
import de.belnoza.common.monads.Optional
import de.belnoza.services.location.BelnozaLocation
import de.belnoza.util.rx.prefs.RxJsonConverter
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

class LocationStorageImpl(rxPrefs: RxSharedPreferences, gson: Gson) : LocationStorage {

    /**
     * This single converter serializes both preferences, so both are stored in the same JSON
     * shape.
     */
    val converter: Preference.Converter<Optional<BelnozaLocation>> =
        RxJsonConverter(gson, BelnozaLocation::class.java)

    val wifi: Preference<Optional<BelnozaLocation>> = rxPrefs.getObject(
        PREFS_KEY_PERSISTED_WIFI_LOCATION, Optional.None, converter
    )

    val device: Preference<Optional<BelnozaLocation>> = rxPrefs.getObject(
        PREFS_KEY_PERSISTED_DEVICE_LOCATION, Optional.None, converter
    )

    /**
     * Each access of the getter builds a new Flowable. The rx-preferences observable emits the
     * current value on subscribe and then every change. LATEST keeps only the newest value when a
     * subscriber falls behind.
     */
    override val wifiLocation: Flowable<Optional<BelnozaLocation>>
        get() = wifi.asObservable().toFlowable(BackpressureStrategy.LATEST)

    override val deviceLocation: Flowable<Optional<BelnozaLocation>>
        get() = device.asObservable().toFlowable(BackpressureStrategy.LATEST)

    override fun setWifiLocation(wifiLocation: Optional<BelnozaLocation>) {
        wifi.set(wifiLocation)
    }

    override fun setDeviceLocation(deviceLocation: Optional<BelnozaLocation>) {
        device.set(deviceLocation)
    }

    companion object {

        /**
         * The two keys must differ, or the wifi and device writes would overwrite each other.
         */
        private const val PREFS_KEY_PERSISTED_WIFI_LOCATION = "last_wifi_location"

        private const val PREFS_KEY_PERSISTED_DEVICE_LOCATION = "last_device_location"
    }
}
