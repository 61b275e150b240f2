/*
 * Wraps showTermsSection as a lazy-list item content function, holding the loaded state and both
 * action callbacks. On each call it renders the section unless the bit check on the index argument
 * passes and the composer is skipping, in which case the group is skipped.
 */
package app.giftcards.productdetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import de.belnoza.ui.giftcards.productdetail.ProductDetailUiState

class RecipientSectionContentLambda(
    val state: ProductDetailUiState.Loaded,
    val onPrimaryAction: () -> Unit,
    val onSecondaryAction: () -> Unit,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, index: Int) {
        if ((((index and 81) xor 16) != 0) || (!composer.skipping)) {
            showTermsSection(state, onPrimaryAction, onSecondaryAction, composer, 8)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
