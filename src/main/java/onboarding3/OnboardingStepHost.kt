package onboarding3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Shows the feature list with the given [modifier].
 */
@Composable
fun OnboardingStepHost(
    modifier: Modifier = Modifier
) = FeatureList(modifier)
