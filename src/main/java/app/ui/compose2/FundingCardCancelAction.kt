/*
 * Wraps the state's nullable onCancel as a plain action, so invoking it does nothing when onCancel
 * is null.
 */
package app.ui.compose2

import de.belnoza.ui.giftcards.productdetail.GiftCardProductDetailContract

internal class FundingCardCancelAction(
    private val state: GiftCardProductDetailContract.UiState,
) : () -> Unit {
    override fun invoke() {
        state.onCancel?.invoke()
    }
}
