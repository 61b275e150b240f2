/*
 * Click handler that passes its stored string to the callback on every call.
 */
package app.countries

class StringCallbackInvoker(
    private val value: String,
    private val callback: (String?) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        callback(value)
    }
}
