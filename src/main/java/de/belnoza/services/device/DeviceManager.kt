/*
 * Exposes the device id and a feed that reports device data updates.
 */
package de.belnoza.services.device

import io.reactivex.Flowable
import io.reactivex.Single

interface DeviceManager {
    val deviceIdSingle: Single<String>
    val deviceDataUpdateFeed: Flowable<Boolean>
}
