/*
 * Adapts ProductDetailBody to a Function2 of Composer and Int, so the stored UI state and both
 * callbacks can be supplied again on each call.
 */
package giftcard4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import de.belnoza.ui.giftcards.productdetail.ProductDetailBody
import de.belnoza.ui.giftcards.productdetail.ProductDetailUiState

// Recomposition callback that draws the product detail body again with the captured arguments.
class ProductDetailContent(
    val viewModel: ProductDetailUiState,
    val onClose: () -> Unit,
    val onSubmit: () -> Unit,
    val changedFlags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // The flags parameter is not used. The value comes from the stored changedFlags with bit
        // 0x1 set, so 6 becomes 7 before updateChangedFlags.
        val newChangedFlags = updateChangedFlags(changedFlags or 0x1)
        return ProductDetailBody(viewModel, onClose, onSubmit, composer, newChangedFlags)
    }
}
