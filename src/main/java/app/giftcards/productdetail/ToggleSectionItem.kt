/*
 * Returns lazy-item content for the terms checkbox. Its checked value is collected as Compose
 * state from the loaded state, so the item recomposes whenever that value changes. Toggles go to
 * RecipientToggleLambda.
 */
package app.giftcards.productdetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import de.belnoza.ui.giftcards.productdetail.ProductDetailUiState

internal fun ToggleSectionItem(
    state: ProductDetailUiState.Loaded
): @Composable LazyItemScope.() -> Unit = {
    val isChecked: Boolean by state.isChecked.collectAsState()
    showTermsCheckbox(
        isChecked,
        state.enabled,
        RecipientToggleLambda(state)
    )
}
