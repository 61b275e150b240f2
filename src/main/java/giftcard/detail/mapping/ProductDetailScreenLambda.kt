/*
 * Composable wrapper that draws GiftCardProductDetailBody with a required UI state and the two
 * click references. Unlike ProductDetailContentLambda, it applies no padding and has no null
 * check.
 */
package giftcard.detail.mapping

import androidx.compose.runtime.Composable
import de.belnoza.ui.giftcards.productdetail.GiftCardProductDetailBody
import de.belnoza.ui.giftcards.productdetail.GiftCardProductDetailContract
import de.belnoza.ui.giftcards.productdetail.OpenPrivacyReference
import de.belnoza.ui.giftcards.productdetail.OpenTermsReference

class ProductDetailScreenLambda(
    private val uiState: GiftCardProductDetailContract,
    private val onEdit: OpenPrivacyReference,
    private val onDelete: OpenTermsReference
) {
    @Composable
    operator fun invoke() {
        GiftCardProductDetailBody(
            uiState,
            onEdit,
            onDelete
        )
    }
}
