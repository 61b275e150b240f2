package app.payment

import h50.j_2

/**
 * Callers get a single availability result without knowing which synced paths back it.
 */
interface AvailabilityProvider {
    fun availability(): j_2<Boolean>
}
