/*
 * Composable that shows a StatusSheet built from onboardingState's callbacks, page index and
 * pages, and renders nothing while onboardingState is null.
 */
package de.belnoza.ui.main

import androidx.compose.runtime.Composable
import statussheet.StatusSheet

class StatusSheetLambda(private val self: MainUiState) {
    @Composable
    operator fun invoke() {
        self.onboardingState?.let {
            StatusSheet(
                it.onDisplay,
                it.onClose,
                it.onPageDisplay,
                it.onPageClose,
                it.pageIndex,
                it.pages,
                null
            )
        }
    }
}
