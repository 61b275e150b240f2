/*
 * Wraps a Kotlin lambda as an RxJava Function, passing each value straight to it.
 */
package de.belnoza.ui.cards.edit

import io.reactivex.functions.Function

internal class FunctionAdapter(
        private val function: (Any?) -> Any) : Function<Any?, Any> {
    override fun apply(value: Any?) = function(value)
}
