/*
 * Holds what the support request list shows: the category title, an optional description and the
 * immutable list of request items.
 */
package support.requests

import kotlinx.collections.immutable.ImmutableList

import app.base.UiState

data class CustomerSupportRequestListUiState(
    val categoryTitle: String,
    val categoryDescription: String?,
    val requests: ImmutableList<SupportRequestItem>
) : UiState()
