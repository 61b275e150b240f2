/*
 * Holds the arguments of one OnboardingScreens3.OnboardingPager call, including the page-selection
 * and page-duration callbacks, the page list and the pager state, and re-issues that call with the
 * composer passed to invoke.
 */
package app.onboarding2

import androidx.compose.ui.Modifier
import de.belnoza.ui.main.onboarding.OnboardingScreen2.Onboarding15
import kotlin.jvm.internal.Lambda
import textfield.i0_2
import app.units.c2_2
import app.units.k_2
import y60.b_2

class PagerUpdater(
    private val onPageSelected: (Int) -> Unit,
    private val onPageDuration: (Long, Int) -> Unit,
    private val items: b_2<Onboarding15.Page>,
    private val pagerState: i0_2,
    private val modifier: Modifier,
    private val changed: Int,
    private val flags: Int
) : Lambda<Unit>(2), Function2<k_2, Int, Unit> {
    override fun invoke(composer: k_2, value: Int) {
        // The Int argument is unused; changed always gets bit 0 set before c2_2.a.
        OnboardingScreens3.OnboardingPager(
            onPageSelected,
            onPageDuration,
            items,
            pagerState,
            modifier,
            composer,
            c2_2.a(changed or 1),
            flags
        )
    }
}
