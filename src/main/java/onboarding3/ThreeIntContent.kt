/*
 * Composable that forwards its three integers and both callbacks, in order, to OnboardingInfoPage.
 */
package onboarding3

import androidx.compose.runtime.Composable

@Composable
fun ThreeIntContent(
    firstInt: Int,
    secondInt: Int,
    thirdInt: Int,
    onAction: () -> Unit,
    onDismiss: () -> Unit
) {
    OnboardingInfoPage(
        firstInt,
        secondInt,
        thirdInt,
        onAction,
        onDismiss
    )
}
