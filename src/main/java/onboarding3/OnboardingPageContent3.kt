package onboarding3

import androidx.compose.runtime.Composable
import de.belnoza.ui.main.onboarding.model.progress.ProgressOnboardingPage

/**
 * Shows a single item for the given [page].
 */
@Composable
fun OnboardingPageContent3(page: ProgressOnboardingPage) =
    ProgressPageItem(page)
