/*
 * Lazy-list item lambda that shows the auto top-up state, or skips its group when Compose reports
 * no change and allows skipping.
 */
package app.giftcards.productdetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import de.belnoza.ui.giftcards.productdetail.ProductDetailUiState

class SummaryItemContent(
    private val state: ProductDetailUiState.Content,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skip recomposition when nothing changed
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Only autoTopUpState is passed on, so the other content fields do not affect what
            // this item renders.
            AutoTopupState(
                state.autoTopUpState,
                composer,
                8,
            )
        }
    }
}
