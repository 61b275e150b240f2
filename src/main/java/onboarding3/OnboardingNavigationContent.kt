package onboarding3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Shows the onboarding flow and passes on the callbacks triggered by user interaction.
 */
@Composable
fun OnboardingNavigationContent(
    onBack: () -> Unit,
    onNext: (elapsedTimeMillis: Long) -> Unit,
    onSkip: () -> Unit,
    onFinish: (elapsedTimeMillis: Long) -> Unit,
    onPrimary: () -> Unit,
    onSecondary: () -> Unit,
    onTertiary: () -> Unit,
    modifier: Modifier = Modifier
) = OnboardingFlow(
    onBack = onBack,
    onNext = onNext,
    onSkip = onSkip,
    onFinish = onFinish,
    onPrimary = onPrimary,
    onSecondary = onSecondary,
    onTertiary = onTertiary,
    modifier = modifier
)
