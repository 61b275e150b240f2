/*
 * Runs the wrapped action, then always returns true.
 */
package app.util2

import kotlin.jvm.internal.Lambda

class TrueInvoker(private val action: Function0<Unit>) : Lambda<Boolean>(0), Function0<Boolean> {
    override fun invoke(): Boolean {
        action.invoke()
        return true
    }
}
