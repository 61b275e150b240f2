/*
 * Builds a MainUiState from the latest onboarding state and sheet flag. It wires the sheet's close
 * callback to reset the view model's pelreVexSheetVisible flow, and it reads the view model's
 * lazily assigned test group.
 */
package de.belnoza.ui.main

import de.belnoza.ui.main.MainUiState.OnboardingState
import de.belnoza.ui.main.MainUiState.PelreVexBottomSheetState

class MainUiStateCombiner(private val viewModel: MainViewModel) {
    /**
     * Runs on every upstream emission, so a fresh close lambda is created each time.
     */
    fun combine(
        onboardingState: OnboardingState?,
        pelreVexSheetVisible: Boolean,
    ): MainUiState = MainUiState(
        onboardingState = onboardingState,
        pelreVexBottomSheetState = PelreVexBottomSheetState(
            isPelreVexBottomSheetVisible = pelreVexSheetVisible,
            onSheetClose = { viewModel.pelreVexSheetVisible.value = false },
            pelreVexTestGroup = viewModel.pelreVexTest
        )
    )
}
