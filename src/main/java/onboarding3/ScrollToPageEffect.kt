/*
 * Runs pagerState.d() in a coroutine when the effect starts or restarts with isCapturing true.
 */
package onboarding3

import W.h2_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
internal fun ScrollToPageEffect(
    isCapturing: Boolean,
    pagerState: h2_2,
) {
    LaunchedEffect(isCapturing) {
        if (isCapturing) {
            pagerState.d()
        }
    }
}
