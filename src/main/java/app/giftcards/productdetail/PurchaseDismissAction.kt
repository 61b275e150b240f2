/*
 * Selects the captured funding card on the list state before calling onDismissed, so the selection
 * is recorded first.
 */
package app.giftcards.productdetail

import de.belnoza.ui.giftcards.productdetail.ProductDetailUiState
import funding2.FundingSource

class PurchaseDismissAction(
    private val productDetailState: ProductDetailUiState.Loaded.FundingCardsList,
    private val signInRequest: FundingSource.FundingCardPlus,
    private val onDismissed: Function0<Unit>,
) : Function0<Unit> {
    override fun invoke() {
        productDetailState.onCardSelected(signInRequest)
        onDismissed()
    }
}
