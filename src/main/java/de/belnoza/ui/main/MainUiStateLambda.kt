/*
 * Combines the onboarding state and a visibility flag into a MainUiState whose bottom-sheet part
 * reads the view model's current flag value.
 */
package de.belnoza.ui.main

internal class MainUiStateLambda(private val viewModel: MainViewModel) {

    /**
     * Closing the sheet clears onboardingVisible.
     */
    suspend operator fun invoke(
        onboardingState: MainUiState.OnboardingState?,
        it: Boolean,
    ) = MainUiState(
        onboardingState = onboardingState,
        pelreVexBottomSheetState = MainUiState.PelreVexBottomSheetState(
            isPelreVexBottomSheetVisible = it,
            onSheetClose = {
                viewModel.onboardingVisible.value = false
            },
            pelreVexTestGroup = viewModel.pelreVexFlag.value,
        ),
    )

}
