/*
 * Adapts a plain callback into a no-argument function object that calls it directly.
 */
package app.giftcard

import kotlin.jvm.internal.Lambda

class InvokeCallbackAction(private val callback: () -> Unit) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        callback()
    }
}
