package de.belnoza.belnoza.feature.storefinder.ui

import de.belnoza.belnoza.library.services.location.BelnozaLocation
import common.monad.Option

// Treats two states as equal unless a location becomes available for the first time.
internal class LocationChangedPredicate : io.reactivex.rxjava3.functions.BiPredicate<Option<BelnozaLocation>, Option<BelnozaLocation>> {

    /**
     * Going from Some to None, or between two Some values with different coordinates, also counts
     * as equal.
     */
    override fun test(
        currentDeviceLocation: Option<BelnozaLocation>,
        newDeviceLocation: Option<BelnozaLocation>
    ): Boolean = !(currentDeviceLocation is Option.None && newDeviceLocation is Option.Some)

}
