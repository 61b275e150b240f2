/*
 * Lazy-list item lambda that renders the funding source section from the current content state, or
 * skips its group when Compose reports no change and allows skipping.
 */
package app.giftcards.productdetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import de.belnoza.ui.giftcards.productdetail.ProductDetailUiState

class FundingSourceItemContent(
    private val state: ProductDetailUiState.Content,
    private val onOpenFundingSourceBottomSheet: () -> Unit,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skip recomposition when nothing changed
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Passes the open-sheet callback through unchanged, so taps inside the section can
            // open the bottom sheet.
            FundingSourceSection(
                state.fundingSection,
                onOpenFundingSourceBottomSheet,
                composer,
                8,
            )
        }
    }
}
