/*
 * Lays out the category screen: the back button goes in the top bar and the list fills the body,
 * driven by the view model's LiveData state.
 */
package de.belnoza.belnoza.feature.account.ui.customer_support.categories

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState

@Composable
internal fun ScreenScaffold(activity: CustomerSupportCategoryListActivity) {
    // observeAsState yields null until the first emission, which CategoryListContent handles by
    // drawing nothing.
    val uiState = activity.viewModel.uiStateLiveData
        .observeAsState()
        .value

    Scaffold(topBar = {
        BackButtonContent(activity = activity)
    }) { paddingValues -> CategoryListContent(uiState, paddingValues) }
}
