/*
 * Unwraps an Option into its value, or null when it holds nothing.
 */
package app.cards.edit

import io.reactivex.rxjava3.functions.Function
import app.util.monad.Option

private object CardPayloadExtractor : Function<Option<*>, Any?> {
    override fun apply(input: Option<*>): Any? = input.orNull()
}
