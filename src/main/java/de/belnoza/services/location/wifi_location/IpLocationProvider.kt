/*
 * Declares a one-shot wifi location lookup that yields an empty Optional when unavailable.
 */
package de.belnoza.services.location.wifi_location

import de.belnoza.common.monads.Optional
import de.belnoza.services.location.BelnozaLocation
import io.reactivex.Single

interface IpLocationProvider {

    fun retrieveCurrentWifiLocation(): Single<Optional<BelnozaLocation>>
}
