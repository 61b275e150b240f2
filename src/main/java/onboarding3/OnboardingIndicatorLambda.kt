/*
 * Holds the callbacks, swipe pages and modifier needed by SwipePageList, so that list can be
 * composed later through this Function2 object.
 */
package onboarding3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import de.belnoza.ui.main.onboarding.OnboardingContent.SwipeScreen.SwipePage

internal class OnboardingIndicatorLambda(
    private val onPageChange: (Int) -> Unit,
    private val onPageTimed: (Long, Int) -> Unit,
    private val onPageSelected: (Int) -> Unit,
    private val pages: List<SwipePage>,
    private val modifier: Modifier,
    private val flags: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        p1: Composer?,
        p2: Int,
    ) = SwipePageList(
        onNextPage = onPageChange,
        onPageChangeTimed = onPageTimed,
        onPageSelected = onPageSelected,
        pages = pages,
        modifier = modifier,
        composer = p1,
        een = updateChangedFlags(flags or 1),
    )
}
