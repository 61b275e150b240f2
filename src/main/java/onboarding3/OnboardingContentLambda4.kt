/*
 * Fixes the tab, scroll and index callbacks, the item list and a modifier at construction, then
 * renders PagerContent with them when invoked as a composable.
 */
package onboarding3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.belnoza.ui.main.onboarding.OnboardingContent

internal class OnboardingContentLambda4 (
    private val onTabSelected: (Int) -> Unit,
    private val onPageScrolled: (Long, Int) -> Unit,
    private val onIndexSelected: (Int) -> Unit,
    private val items: List<OnboardingContent.Item>,
    private val modifier: Modifier,
) {
    @Composable
    operator fun invoke() {
        // Each value is passed through unchanged by name; this class adds no logic of its own.
        PagerContent(
            onTabSelected = onTabSelected,
            onPageScrolled = onPageScrolled,
            onIndexSelected = onIndexSelected,
            items = items,
            modifier = modifier,
        )
    }
}
