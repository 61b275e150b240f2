/*
 * Composes one image page through showPageSurface. It uses the flags captured at construction with
 * the lowest bit set, not the p2 it receives.
 */
package onboarding3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import de.belnoza.ui.main.onboarding.OnboardingContent.ImageScreen.OnboardingPageData

internal class OnboardingPageContent(
    private val page: OnboardingPageData,
    private val flags: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        p1: Composer?,
        p2: Int,
    ) = showPageSurface(page, p1, updateChangedFlags(flags or 1))
}
