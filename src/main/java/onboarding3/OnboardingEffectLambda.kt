/*
 * Reports how long a keyed effect stays active: OnboardingEffect calls onStart when it starts and
 * passes the elapsed nanoseconds to onClose on disposal.
 */
package onboarding3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import k3.e_2

@Composable
internal fun OnboardingEffect(
    key: Any?,
    onStart: State<() -> Unit>,
    onClose: State<(Long) -> Unit>,
) {
    // A new key first disposes the old effect, which reports its duration, then a fresh start time
    // is taken.
    DisposableEffect(key) {
        val startTime = System.nanoTime()
        onStart.value()
        onDispose {
            onClose.value(System.nanoTime() - startTime)
        }
    }
}

// Binds both values as the first two statement arguments
internal fun bindStringPair(first: String, second: String): e_2.() -> Unit = {
    j(0, first)
    j(1, second)
}
