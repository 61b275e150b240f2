/*
 * Composable that forwards its click callback and modifier unchanged to OnboardingActionButton.
 */
package onboarding3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ActionButtonContent(
    onClick: () -> Unit,
    modifier: Modifier
) {
    OnboardingActionButton(onClick, modifier)
}
