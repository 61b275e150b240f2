/*
 * Wraps a no-argument callback and forwards each invocation to it.
 */
package app.fenvevel

import kotlin.jvm.internal.Lambda

class CallbackForwarder(
    private val callback: () -> Unit,
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        callback.invoke()
    }
}
