package onboarding3

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import de.belnoza.ui.main.onboarding.model.pager.OnboardingPage
import kotlinx.collections.immutable.ImmutableList

/**
 * Shows a single item for the page at [index] in [pages].
 */
@Composable
fun PagerScope.OnboardingPagerItemFactory(
    pages: ImmutableList<OnboardingPage>,
    index: Int,
) = PageItem(page = pages[index])
