/*
 * Supplies pager content that draws pages[index] with PageItem; an index outside the list makes
 * the lookup throw.
 */
package onboarding3

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import de.belnoza.ui.main.onboarding.model.pager.OnboardingPage

internal class OnboardingPageContent(
    private val pages: List<OnboardingPage>,
) {
    operator fun invoke(): @Composable PagerScope.(Int) -> Unit {
        return { index ->
            PageItem(pages[index])
        }
    }
}
