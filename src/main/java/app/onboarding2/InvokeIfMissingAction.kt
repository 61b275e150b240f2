/*
 * Returns a callback that calls page.onNext only when buttonText is null.
 */
package app.onboarding2

import de.belnoza.ui.main.MainUiState

internal fun InvokeIfMissingAction(page: MainUiState.OnboardingState.Page): () -> Unit {
    return { if (page.buttonText == null) page.onNext() }
}
