package onboarding3

import androidx.compose.runtime.Composable

/**
 * Shows the onboarding dialog preview.
 */
@Composable
fun OnboardingStatusBar() = OnboardingDialogPreview()
