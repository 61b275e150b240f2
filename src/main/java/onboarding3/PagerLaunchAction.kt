/*
 * Click action that launches the pager advance in the given scope, so invoke returns without
 * waiting for the scroll animation.
 */
package onboarding3

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PagerLaunchAction(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val onPageSelected: (Int) -> Unit
) : () -> Unit {

    override fun invoke() {
        // Cancelling the scope also cancels an advance that is still running.
        scope.launch {
            PagerAdvanceCoroutine(
                pagerState,
                onPageSelected
            )
        }
    }
}
