/*
 * Stores the last wifi and device locations. Each is read as a stream of optionals and replaced
 * through a setter.
 */
package de.belnoza.services.location.persistence

import de.belnoza.common.monads.Optional
import de.belnoza.services.location.BelnozaLocation

import io.reactivex.Flowable

interface LocationStorage {

    val wifiLocation: Flowable<Optional<BelnozaLocation>>

    val deviceLocation: Flowable<Optional<BelnozaLocation>>

    fun setWifiLocation(wifiLocation: Optional<BelnozaLocation>)

    fun setDeviceLocation(deviceLocation: Optional<BelnozaLocation>)
}
