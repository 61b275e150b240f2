package onboarding3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.belnoza.ui.main.onboarding.model.progress.ProgressOnboardingPage
import kotlinx.collections.immutable.ImmutableList

/**
 * Shows the onboarding content with the given [pages] and navigation
 * and passes on the callbacks triggered by user interaction.
 */
@Composable
fun OnboardingContentWithSpacing(
    onNext: () -> Unit,
    onPageChanged: (pageNumber: Long) -> Unit,
    onPageSelected: (pageNumber: Int) -> Unit,
    onSkipped: (pageNumber: Long, status: Int) -> Unit,
    onFinished: () -> Unit,
    pageNumberChanged: (pageNumber: Int) -> Unit,
    pages: ImmutableList<ProgressOnboardingPage>,
    modifier: Modifier = Modifier
) = ProgressOnboardingContent(
    onNext,
    onPageChanged,
    onPageSelected,
    onSkipped,
    onFinished,
    pageNumberChanged,
    pages,
    modifier
)
