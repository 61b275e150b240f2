/*
 * Wraps a stored lambda as a () -> Unit object, delegating each call.
 */
package app.giftcards.transactions

class InvokeActionWrapper(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
