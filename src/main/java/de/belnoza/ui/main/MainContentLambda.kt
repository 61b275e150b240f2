/*
 * Composable content that collects the activity view model's UI state and shows MainScreen once it
 * is non-null.
 */
package de.belnoza.ui.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

class MainContentLambda(private val self: MainActivity) {
    @Composable
    operator fun invoke() {
        val uiState = self.viewModel.uiState.collectAsState()
        uiState.value?.let { MainScreen(it, null) }
    }
}
