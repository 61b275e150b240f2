/*
 * Lazy-list item lambda that shows the redemption possibilities, or skips its group when Compose
 * reports no change and allows skipping.
 */
package app.giftcards.productdetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import de.belnoza.ui.giftcards.productdetail.ProductDetailUiState

class PaymentMethodsContent(
    private val state: ProductDetailUiState.Content,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skip recomposition when nothing changed
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Reads isPhysicalProduct and redemptionPossibilities from the content state captured
            // at construction and hands both to showRedemptionPossibilities.
            showRedemptionPossibilities(
                state.isPhysicalProduct,
                state.redemptionPossibilities,
                composer,
                72,
            )
        }
    }
}
