/*
 * Returns lazy-item content that shows the add-card button for the loaded state's status.
 */
package app.giftcards.productdetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import de.belnoza.ui.giftcards.productdetail.ProductDetailUiState

internal fun StatusItemContent(
    state: ProductDetailUiState.Loaded
): @Composable LazyItemScope.() -> Unit = {
    showAddCardButton(state.status)
}
