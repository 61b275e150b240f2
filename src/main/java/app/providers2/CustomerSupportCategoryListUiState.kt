/*
 * Screen state that holds the support categories CategoryList shows.
 */
package app.providers2

import app.base.UiState
import kotlinx.collections.immutable.ImmutableList

data class CustomerSupportCategoryListUiState(
    val categories: ImmutableList<RequestCategory>
) : UiState()
