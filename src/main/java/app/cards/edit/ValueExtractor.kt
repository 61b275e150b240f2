/*
 * Reads the value out of a ValueHolder so that only the plain value is passed on.
 */
package app.cards.edit

import io.reactivex.rxjava3.functions.Function
import values.ValueHolder

private object ValueExtractor : Function<ValueHolder, Any> {
    override fun apply(holder: ValueHolder): Any = holder.value
}
