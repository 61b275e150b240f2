/*
 * Composable lambda that renders the terms section with the content state and the primary and
 * secondary action callbacks.
 */
package app.giftcards.productdetail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import de.belnoza.ui.giftcards.productdetail.ProductDetailUiState

class ProductDetailContent(
    private val state: ProductDetailUiState.Content,
    private val onPrimaryAction: () -> Unit,
    private val onSecondaryAction: () -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * The forwarded flags come from the changed value captured at construction with bit 1 set,
     * passed through updateChangedFlags, not from changedFlags.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        showTermsSection(
            state,
            onPrimaryAction,
            onSecondaryAction,
            composer,
            updateChangedFlags(
                changed or 1,
            ),
        )
    }
}
