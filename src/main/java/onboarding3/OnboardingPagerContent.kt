/*
 * Supplies per-index content to a pager: each index the pager passes as p2 renders the matching
 * SwipePage with zero change flags.
 */
package onboarding3

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer
import de.belnoza.ui.main.onboarding.OnboardingContent.SwipeScreen.SwipePage

internal class OnboardingPagerContent(
    private val pages: List<SwipePage>,
) : Function4<PagerScope, Int, Composer?, Int, Unit> {
    override fun invoke(
        p1: PagerScope,
        p2: Int,
        p3: Composer?,
        p4: Int,
    ) = SwipePageContent(pages[p2], p3, 0)
}
