/*
 * Calls the wrapped callback on invoke, and does nothing when it is null.
 */
package app.fenvevel

import kotlin.jvm.internal.Lambda

class OptionalCallbackInvoker(
    private val callback: (() -> Unit)?,
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        callback?.invoke()
    }
}
