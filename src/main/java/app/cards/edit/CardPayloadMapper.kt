/*
 * Unwraps an Option into its held value, giving null for an empty Option.
 */
package app.cards.edit

import io.reactivex.rxjava3.functions.Function
import app.util.monad.Option

private object CardPayloadMapper : Function<Option<*>, Any?> {
    override fun apply(input: Option<*>): Any? = input.orNull()
}
