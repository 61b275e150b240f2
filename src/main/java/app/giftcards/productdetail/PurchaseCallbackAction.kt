/*
 * Runs the state's onAddCard handler first and onPurchased after it.
 */
package app.giftcards.productdetail

import de.belnoza.ui.giftcards.productdetail.ProductDetailUiState

class PurchaseCallbackAction(
    private val productDetailState: ProductDetailUiState.Loaded.FundingCardsList,
    private val onPurchased: Function0<Unit>,
) : Function0<Unit> {
    override fun invoke() {
        productDetailState.onAddCard()

        onPurchased()
    }
}
