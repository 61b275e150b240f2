/*
 * Wraps a no-argument callback so that each invoke calls it once.
 */
package app.fenvevel

import kotlin.jvm.internal.Lambda

class CallbackInvoker(
    private val callback: () -> Unit,
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        callback.invoke()
    }
}
