/*
 * Renders one onboarding page in an animated visibility scope by wrapping OnboardingPageContent in
 * OnboardingPagesPage, which receives the page's bounding box.
 */
package onboarding3

import Cl.b_2
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import de.belnoza.ui.main.MainScreenState

@Composable
fun AnimatedVisibilityScope.AnimatedPageContent(
    page: MainScreenState.Onboarding.Page,
    pageIndex: Int,
    pages: b_2<MainScreenState.Onboarding.Page>,
) {
    OnboardingPagesPage(page.boundingBox, null) {
        OnboardingPageContent(
            page = page,
            pageIndex = pageIndex,
            pages = pages,
        )
    }
}
