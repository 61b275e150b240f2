/*
 * Captures the pager's arguments so the pager can be composed later by calling the object with no
 * arguments.
 */
package onboarding3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.StateFlow
import de.belnoza.ui.main.onboarding.OnboardingContent.Pages.UiState

class OnboardingPageWrapper2(
    private val onPageSelected: (Int) -> Unit,
    private val onPageTimed: (Long, Int) -> Unit,
    private val onPageClosed: (Int) -> Unit,
    private val stateFlow: StateFlow<UiState>,
    private val modifier: Modifier,
    private val changedFlags: Int,
) {
    @Composable
    operator fun invoke() {
        // Each call composes OnboardingPager with the same captured callbacks, state flow and
        // modifier.
        OnboardingPager(
            onPageSelected = onPageSelected,
            onPageTimed = onPageTimed,
            onPageClosed = onPageClosed,
            stateFlow = stateFlow,
            modifier = modifier
        )
    }
}
