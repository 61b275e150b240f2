/*
 * Captures everything PageList needs, including the page callbacks, the pages, the PagerState and
 * a modifier, so the pager list can be composed later through this Function2 object.
 */
package onboarding3

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import de.belnoza.ui.main.onboarding.OnboardingContent.OnboardingScreen.OnboardingPage

internal class OnboardingPagerLambda(
    private val onPageChange: (Int) -> Unit,
    private val onPageTimed: (Long, Int) -> Unit,
    private val pages: List<OnboardingPage>,
    private val pagerState: PagerState,
    private val modifier: Modifier,
    private val flags: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        p1: Composer?,
        p2: Int,
    ) = PageList(
        onNextPage = onPageChange,
        onPageChangeTimed = onPageTimed,
        pages = pages,
        state = pagerState,
        modifier = modifier,
        composer = p1,
        een = updateChangedFlags(flags or 1),
    )
}
