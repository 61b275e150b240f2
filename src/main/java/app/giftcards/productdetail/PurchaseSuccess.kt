/*
 * Shows the gift-card purchase-success Lottie animation through LoadingSplash. The loop count and
 * end action are taken from the purchase-success state.
 */
package app.giftcards.productdetail

import androidx.compose.runtime.Composable
import app.ui.compose.LoadingSplash
import app.animation.model.LottieModel
import de.belnoza.belnoza.R
import de.belnoza.ui.giftcards.productdetail.ProductDetailUiState

@Composable
internal fun showPurchaseSuccess(
    state: ProductDetailUiState.PurchaseSuccess
) {
    LoadingSplash(
        LottieModel(
            R.raw.lottie_gift_card_purchase_success,
            state.loopCount,
            null,
            state.endAction
        )
    )
}
