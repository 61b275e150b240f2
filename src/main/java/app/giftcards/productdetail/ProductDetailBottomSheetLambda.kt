/*
 * Bottom sheet content block that shows the payment method list taken from the loaded state's
 * fundingSheet.cardsList.
 */
package app.giftcards.productdetail

import de.belnoza.ui.giftcards.productdetail.ProductDetailUiState
import ui.layout.q_2

class ProductDetailBottomSheetLambda(
    private val productDetailState: ProductDetailUiState.Loaded,
    private val onDismiss: Function0<Unit>,
) : Function3<q_2, w0.k_2, Int, Unit> {
    override fun invoke(
        bottomSheetScaffoldState: q_2,
        composer: w0.k_2,
        changed: Int
    ) {
        if ((changed and 0x51) == 16 && composer.s()) {
            composer.x()
        } else {
            // onDismiss is handed in as onRetry, so whatever showPaymentMethods does with its
            // retry callback calls onDismiss here.
            GiftCardProductDetailScreen.showPaymentMethods(
                productDetailState = productDetailState.fundingSheet.cardsList,
                onRetry = onDismiss,
                composer = composer,
                changed = 8,
            )
        }
    }
}
