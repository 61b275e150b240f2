/*
 * Exposes a stream of booleans telling whether payment is available.
 */
package app.payment

import io.reactivex.rxjava3.core.Flowable

interface AvailabilityProvider {
    fun availability(): Flowable<Boolean>
}
