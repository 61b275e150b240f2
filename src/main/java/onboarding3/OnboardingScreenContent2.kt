/*
 * Packs the callbacks, UI state and modifier into a parameterless composable lambda that passes
 * each of them unchanged to OnboardingScreen, so the screen can be handed on as plain content.
 */
package onboarding3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.belnoza.ui.main.onboarding.model.screen.OnboardingUiState

internal class OnboardingScreenContent2 (
    private val onPrimaryClick: () -> Unit,
    private val onTimeChanged: (Long) -> Unit,
    private val onSecondaryClick: () -> Unit,
    private val onDurationChanged: (Long) -> Unit,
    private val onDismiss: () -> Unit,
    private val onFinish: () -> Unit,
    private val uiState: OnboardingUiState,
    private val modifier: Modifier,

) {
    /**
     * The lambda always passes the uiState given at construction, so showing a different state
     * object takes a new OnboardingScreenContent2.
     */
    operator fun invoke(): @Composable () -> Unit {

        return {
            OnboardingScreen(
                onPrimaryClick = onPrimaryClick,
                onTimeChanged = onTimeChanged,
                onSecondaryClick = onSecondaryClick,
                onDurationChanged = onDurationChanged,
                onDismiss = onDismiss,
                onFinish = onFinish,
                uiState = uiState,
                modifier = modifier
            )
        }

    }
}
