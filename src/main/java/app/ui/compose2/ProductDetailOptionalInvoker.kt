/*
 * Calls the UI state's onRegisterClick callback when invoked, and does nothing if it is null.
 */
package app.ui.compose2

import de.belnoza.ui.giftcards.productdetail.GiftCardProductDetailContract

class ProductDetailOptionalInvoker(private val state: GiftCardProductDetailContract.UiState) : () -> Unit { override fun invoke() { state.onRegisterClick?.invoke() } }
