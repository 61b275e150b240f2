/*
 * Stores the last device location and the last synced Wi-Fi location as Gson JSON strings in two
 * shared-preference entries, and exposes each one as a stream. save writes the device entry and
 * store writes the sync entry. observe turns each entry into Option values.
 */
package locationstorage

import app.util.monad.Option
import com.f2prateek.rx.preferences2.Preference
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.google.gson.Gson
import de.belnoza.belnoza.library.services.location.BelnozaLocation
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import io.reactivex.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable

/**
 * The last device and sync (Wi-Fi) locations, kept as JSON in shared preferences.
 */
class LocationStorageImpl(rxPrefs: RxSharedPreferences, private val gson: Gson) : LocationStorage {

    /**
     * Defaults to an empty string, which observe maps to Option.None until a location is saved.
     */
    private val device: Preference<String> = rxPrefs.getString(PREFS_KEY_PERSISTED_DEVICE_LOCATION, "")

    private val sync: Preference<String> = rxPrefs.getString(PREFS_KEY_PERSISTED_WIFI_LOCATION, "")

    override fun observeDeviceLocation(): Flowable<Option<BelnozaLocation>> = observe(device)

    override fun observeSyncLocation(): Flowable<Option<BelnozaLocation>> = observe(sync)

    override fun save(location: BelnozaLocation) = device.set(gson.toJson(location))

    override fun store(location: BelnozaLocation) = sync.set(gson.toJson(location))

    /**
     * Emits the stored value on subscription, then each change; an empty string is no location.
     */
    private fun observe(preference: Preference<String>): Flowable<Option<BelnozaLocation>> =
        RxJavaBridge.toV3Flowable(preference.asObservable().toFlowable(BackpressureStrategy.LATEST))
            .map { if (it.isEmpty()) Option.None else Option.Some(gson.fromJson(it, BelnozaLocation::class.java)) }

    companion object {
        /**
         * Stored data is tied to these keys; renaming one would lose what was saved under the old
         * key.
         */
        private const val PREFS_KEY_PERSISTED_WIFI_LOCATION = "last_wifi_location"
        private const val PREFS_KEY_PERSISTED_DEVICE_LOCATION = "last_device_location"
    }
}
