package onboarding3

import androidx.compose.runtime.Composable

/**
 * Shows the preview for the onboarding dialog.
 */
@Composable
fun OnboardingPreviewHost() = OnboardingPreview()
