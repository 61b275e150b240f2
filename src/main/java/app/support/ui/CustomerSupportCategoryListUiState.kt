/*
 * Screen state for the category list, holding the categories as an immutable list.
 */
package app.support.ui

import ui.mvi.UiState
import kotlinx.collections.immutable.ImmutableList

data class CustomerSupportCategoryListUiState(
    val categories: ImmutableList<RequestCategory>
) : UiState()
