/*
 * Moves the onboarding pager forward one page inside a coroutine launched in the given scope,
 * running the current page's optional onNext hook first.
 */
package onboarding3

import androidx.compose.foundation.pager.PagerState
import de.belnoza.ui.main.onboarding.OnboardingContent.OnboardingScreen.OnboardingPage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class OnboardingAdvanceLauncher(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val pages: List<OnboardingPage>,
) : () -> Unit {
    // Runs the current page's "next" callback, then scrolls to the following page.
    override fun invoke() {
        scope.launch {
            // The target is captured before the hook runs: from page 2 it scrolls to 3.
            val next = pagerState.currentPage + 1
            pages[pagerState.currentPage].advance.onNext?.invoke()
            pagerState.animateScrollToPage(next)
        }
    }
}
