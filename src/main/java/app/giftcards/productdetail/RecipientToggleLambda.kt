/*
 * Callback that stores each boolean it receives into the loaded state's toggleState value.
 */
package app.giftcards.productdetail

import de.belnoza.ui.giftcards.productdetail.ProductDetailUiState

class RecipientToggleLambda(val state: ProductDetailUiState.Loaded) : Function1<Boolean, Unit> {

    override fun invoke(bool: Boolean) {
        val booleanValue: Boolean = bool
        state.toggleState.value = booleanValue
    }
}
