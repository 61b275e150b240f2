/*
 * Adapts a holder's optional share-again callback into a no-argument function.
 */
package app.giftcard

class DismissCallbackInvoker(
    private val holder: GiftCardTransactionDetailsState
) : () -> Unit {
    override fun invoke() {
        holder.onShareAgainClicked?.invoke()
    }
}
