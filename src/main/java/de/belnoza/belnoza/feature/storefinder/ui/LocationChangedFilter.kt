package de.belnoza.belnoza.feature.storefinder.ui

import de.belnoza.belnoza.library.services.location.BelnozaLocation
import io.reactivex.rxjava3.functions.BiPredicate
import app.util.monad.Option

/**
 * The first item always passes. After that, moves and losing a fix are dropped, so the list keeps
 * its earlier location.
 */
object LocationChangedFilter : BiPredicate<Option<BelnozaLocation>, Option<BelnozaLocation>> {
    override fun test(
        currentDeviceLocation: Option<BelnozaLocation>,
        newDeviceLocation: Option<BelnozaLocation>
    ): Boolean {
        // Returning true drops the new item, so only a location becoming available passes.
        val locationAppeared = currentDeviceLocation is Option.None && newDeviceLocation is Option.Some<*>
        return !locationAppeared
    }
}
