package locationstorage

import app.util.monad.Option
import de.belnoza.belnoza.library.services.location.BelnozaLocation
import io.reactivex.rxjava3.core.Flowable

/**
 * Keeps the last device (GPS) location and the last synced wifi (IP) location.
 */
interface LocationStorage {

    fun observeDeviceLocation(): Flowable<Option<BelnozaLocation>>

    fun observeSyncLocation(): Flowable<Option<BelnozaLocation>>

    /**
     * Stores a new device location.
     */
    fun save(location: BelnozaLocation)

    /**
     * Stores a new wifi location as the synced one.
     */
    fun store(location: BelnozaLocation)
}
