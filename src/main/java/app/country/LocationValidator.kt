/*
 * Single-method check of whether a location fix is usable at the given clock.
 */
package app.country

import app.location.LocationFix
import java.time.Clock

fun interface LocationValidator {
    fun isValidFor(clock: Clock, location: LocationFix): Boolean
}
