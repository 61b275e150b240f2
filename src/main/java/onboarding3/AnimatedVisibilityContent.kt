/*
 * Draws an OnboardingButton at the page state's bounding box and makes it respond to taps.
 */
package onboarding3

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import app.base.PageState

@Composable
fun AnimatedVisibilityContent(
    scope: AnimatedVisibilityScope,
    state: PageState
) {
    val bounds = state.boundingBox
    val tapAction = PointerTapAction(state)

    OnboardingButton(
        bounds,
        Modifier.pointerInput(tapAction) {
            // Each tap runs PointerTapAction, which moves on only while the state has no message.
            detectTapGestures(onTap = { tapAction() })
        }
    )
}
