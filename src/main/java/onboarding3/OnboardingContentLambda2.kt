/*
 * A composable restart lambda: each call reruns showPageList with the captured callbacks, pages,
 * pager state and modifier, using the Composer it is given.
 */
package onboarding3

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import de.belnoza.ui.main.onboarding.content.tour.TourPage
import kotlinx.collections.immutable.ImmutableList

class OnboardingContentLambda2(
    private val onPageSelected: (Int) -> Unit,
    private val onPageScrolled: (Long, Int) -> Unit,
    private val pages: ImmutableList<TourPage>,
    private val pagerState: PagerState,
    private val modifier: Modifier,
    private val changedFlags: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // Force the changed flag so the restarted call runs again
        val combinedFlags = updateChangedFlags(changedFlags or 1)
        
        // Delegate to page composer
        showPageList(onPageSelected, onPageScrolled, pages, pagerState, modifier, composer, combinedFlags)
    }
}
