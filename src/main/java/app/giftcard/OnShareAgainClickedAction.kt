/*
 * Click handler that forwards to the state's onShareAgainClicked callback and does nothing when
 * that callback is null.
 */
package app.giftcard

import kotlin.jvm.internal.Lambda

class OnShareAgainClickedAction(private val giftCardTransactionDetailsViewState: GiftCardTransactionDetailsUiState) :
    Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        giftCardTransactionDetailsViewState.onShareAgainClicked?.invoke()
    }
}
