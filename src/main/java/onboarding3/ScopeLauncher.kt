/*
 * A callable that, on each call, starts a coroutine in the given scope running
 * PagerPageCounterCoroutine with the pager state and the page-change callback.
 */
package onboarding3

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScopeLauncher(
    val scope: CoroutineScope,
    val source: PagerState,
    val onPageChanged: (Int) -> Unit
) : () -> Unit {
    override fun invoke() {
        scope.launch { PagerPageCounterCoroutine(source, onPageChanged).invoke(this) }
    }
}
