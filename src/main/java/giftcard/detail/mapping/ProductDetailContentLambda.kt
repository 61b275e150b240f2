/*
 * Composable wrapper that takes an inner padding. When a UI state is present, it draws
 * GiftCardProductDetailBody inside a Box padded by innerPadding and passes the two click
 * references through unchanged.
 */
package giftcard.detail.mapping

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.belnoza.ui.giftcards.productdetail.GiftCardProductDetailBody
import de.belnoza.ui.giftcards.productdetail.GiftCardProductDetailContract
import de.belnoza.ui.giftcards.productdetail.OpenPrivacyReference
import de.belnoza.ui.giftcards.productdetail.OpenTermsReference

class ProductDetailContentLambda(
    private val uiState: GiftCardProductDetailContract?,
    private val onEdit: OpenPrivacyReference,
    private val onDelete: OpenTermsReference
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // With a null uiState nothing is drawn, not even the Box, so the padded area stays empty
        // until a state arrives.
        if (uiState != null) {
            Box(modifier = Modifier.padding(innerPadding)) {
                GiftCardProductDetailBody(
                    uiState,
                    onEdit,
                    onDelete
                )
            }
        }
    }
}
