/*
 * Advances an onboarding pager by one page when invoked, launching the scroll animation in the
 * given coroutine scope.
 */
package onboarding3

import androidx.compose.foundation.pager.PagerState
import de.belnoza.ui.main.onboarding.content.tour.TourPage
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchOnboardingAction(
    private val scope: CoroutineScope, 
    private val pagerState: PagerState, 
    private val pages: ImmutableList<TourPage>
) : () -> Unit {
    
    override fun invoke() {
        // Scroll on to the next page in the coroutine scope
        scope.launch { 
            // The target is clamped at lastIndex: with 3 pages, sitting on page 2 scrolls to 2
            // again.
            pagerState.animateScrollToPage((pagerState.currentPage + 1).coerceAtMost(pages.lastIndex))
        }
    }
}
