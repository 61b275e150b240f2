/*
 * Combines the two flags with logical OR: true when either is true.
 */
package app.payment

import io.reactivex.rxjava3.functions.BiFunction

object AvailabilityCombiner : BiFunction<Boolean, Boolean, Boolean> {
    override fun apply(applied: Boolean, available: Boolean): Boolean {
        return applied || available
    }
}
