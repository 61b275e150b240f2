/*
 * Composable that forwards both button callbacks and the UI state, in the same order, to
 * showOnboardingButtons.
 */
package onboarding3

import androidx.compose.runtime.Composable
import app.base.UiState

@Composable
fun OnboardingButtonsContent(
    onPrimary: () -> Unit,
    uiState: UiState,
    onSecondary: () -> Unit
) {
    showOnboardingButtons(
        onPrimary,
        uiState,
        onSecondary
    )
}
