/*
 * Pager page content: for each page index it renders OnboardingPagerPage with the matching entry
 * of pages and passes 0 as the changed flags.
 */
package onboarding3

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer
import de.belnoza.ui.main.onboarding.model.pager.PagerOnboardingPage
import kotlinx.collections.immutable.ImmutableList

class OnboardingPageContent2(
    private val pages: ImmutableList<PagerOnboardingPage>
) : (PagerScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        pagerScope: PagerScope,
        page: Int,
        composer: Composer,
        changed: Int
    ) {
        // The pager scope and the incoming changed value play no part in rendering.
        OnboardingPagerPage(pages[page], composer, 0)
    }

}
