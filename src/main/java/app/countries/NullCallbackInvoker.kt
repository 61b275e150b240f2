/*
 * Zero-argument click handler that always calls the wrapped callback with null.
 */
package app.countries

class NullCallbackInvoker(private val callback: (String?) -> Unit) : Function0<Unit> {
    override fun invoke() {
        this.callback(null)
    }
}
