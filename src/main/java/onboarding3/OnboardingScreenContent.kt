package onboarding3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.belnoza.ui.main.onboarding.model.pager.OnboardingPage
import kotlinx.collections.immutable.ImmutableList

/**
 * Shows the onboarding content with the given [pages] and navigation
 * and passes on the callbacks triggered by user interaction.
 */
@Composable
fun OnboardingScreenContent(
    onNext: () -> Unit,
    onPageChanged: (pageNumber: Long) -> Unit,
    onPageSelected: (pageNumber: Int) -> Unit,
    onSkipped: (pageNumber: Long, status: Int) -> Unit,
    onFinished: () -> Unit,
    pageNumberChanged: (pageNumber: Int) -> Unit,
    pages: ImmutableList<OnboardingPage>,
    modifier: Modifier = Modifier,
) = OnboardingContent(
    onNext = onNext,
    onPageChanged = onPageChanged,
    onPageSelected = onPageSelected,
    onSkipped = onSkipped,
    onFinished = onFinished,
    pageNumberChanged = pageNumberChanged,
    pages = pages,
    modifier = modifier
)
