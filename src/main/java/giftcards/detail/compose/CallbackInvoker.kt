/*
 * Passes each call on to the wrapped callback and adds nothing of its own.
 */
package giftcards.detail.compose

class CallbackInvoker(
    val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
