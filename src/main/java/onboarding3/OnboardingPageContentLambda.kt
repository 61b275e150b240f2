/*
 * Captures six callbacks, the list of pages and a modifier, and renders OnboardingPages with them
 * when invoked as a composable. None of the callbacks runs here; they are only passed on for
 * OnboardingPages to call.
 */
package onboarding3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.belnoza.ui.main.onboarding.OnboardingContent

internal class OnboardingPageContentLambda (
    private val onBack: () -> Unit,
    private val onValueChanged: (Long) -> Unit,
    private val onIndexChanged: (Int) -> Unit,
    private val onPageScrolled: (Long, Int) -> Unit,
    private val onDone: () -> Unit,
    private val onSelect: (Int) -> Unit,
    private val items: List<OnboardingContent.Page>,
    private val modifier: Modifier,
) {
    @Composable
    operator fun invoke() {
        // The fields are fixed at construction, so new pages or handlers need a new instance
        // before the screen can see them.
        OnboardingPages(
            onBack = onBack,
            onValueChanged = onValueChanged,
            onIndexChanged = onIndexChanged,
            onPageScrolled = onPageScrolled,
            onDone = onDone,
            onSelect = onSelect,
            items = items,
            modifier = modifier,
        )
    }
}
