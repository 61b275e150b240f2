/*
 * Screen state: category title, optional description and the request items to show.
 */
package customersupport.requests.ui

import ui.mvi.UiState

data class CustomerSupportRequestListUiState(
    val categoryTitle: String,
    val categoryDescription: String?,
    val requests: y60.b_2<CustomerSupportRequestItem>,
) : UiState()
