package de.belnoza.services.device

import io.reactivex.Observable
import io.reactivex.Single

/**
 * A persistent device id plus a feed reporting device-data writes.
 */
interface DeviceManager {
    val deviceIdSingle: Single<String>
    val deviceDataUpdateFeed: Observable<Boolean>
}
