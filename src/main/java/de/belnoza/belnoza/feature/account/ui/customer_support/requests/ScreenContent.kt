/*
 * Lays out the screen as a Scaffold with the back button on top and the list below, recomposing
 * whenever the view model's LiveData emits.
 */
package de.belnoza.belnoza.feature.account.ui.customer_support.requests

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState

@Composable
fun ScreenContent(activity: CustomerSupportRequestListActivity) {
    val viewModel = activity.viewModel
    val uiState = viewModel.uiStates.observeAsState()
    Scaffold(
        topBar = {
            NavigationIconContent(activity)
        },
        content = {
            ListContent(uiState, it)
        }
    )
}
