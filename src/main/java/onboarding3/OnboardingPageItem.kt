package onboarding3

import androidx.compose.runtime.Composable
import de.belnoza.ui.main.onboarding.model.pager.OnboardingPage

/**
 * Shows a single item for the given [page].
 */
@Composable
fun OnboardingPageItem(page: OnboardingPage) =
    PageItem(page = page)
