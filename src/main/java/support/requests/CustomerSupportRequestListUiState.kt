package support.requests

import Cl.b_2

import app.base.UiState

/**
 * Mirrors CategorySection's inputs; a null description hides that text.
 */
data class CustomerSupportRequestListUiState(
    val categoryTitle: String,
    val categoryDescription: String?,
    val requests: b_2<SupportRequestItem>
) : UiState()
