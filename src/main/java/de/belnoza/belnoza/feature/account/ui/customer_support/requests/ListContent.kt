/*
 * Renders the category title, description and request list inside the Scaffold's content padding,
 * and draws nothing while no state has arrived yet.
 */
package de.belnoza.belnoza.feature.account.ui.customer_support.requests

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import support.requests.CategorySection
import support.requests.CustomerSupportRequestListUiState

@Composable
fun ListContent(
    uiState: State<CustomerSupportRequestListUiState?>,
    paddingValues: PaddingValues
) {
    // The observed state is null until the view model first emits, so the screen stays blank until
    // then.
    uiState.value?.let {
        // Applying the Scaffold's padding keeps the list clear of the top bar.
        Box(
            modifier = Modifier.padding(
                paddingValues = paddingValues
            )
        ) {
            CategorySection(
                categoryTitle = it.categoryTitle,
                categoryDescription = it.categoryDescription,
                requests = it.requests,
                modifier = Modifier
            )
        }
    }
}
