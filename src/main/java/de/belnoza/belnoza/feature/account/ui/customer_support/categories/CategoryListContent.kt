/*
 * Draws the loaded support categories inside the scaffold body, inset by the scaffold's padding
 * and aligned to the top start.
 */
package de.belnoza.belnoza.feature.account.ui.customer_support.categories

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.providers2.CategoryList
import app.providers2.CustomerSupportCategoryListUiState

@Composable
internal fun CategoryListContent(
    uiState: CustomerSupportCategoryListUiState?,
    paddingValues: PaddingValues,
) {
    // Until the view model emits its first state, uiState is null and the body stays empty.
    uiState?.let { state ->
        Box(modifier = Modifier.padding(paddingValues), contentAlignment = Alignment.TopStart) {
            CategoryList(state.categories, Modifier)
        }
    }
}
