/*
 * Auto-advances a pager without end: after 1800 ms it springs to the next page, waits again and
 * repeats until the coroutine is cancelled.
 */
package migration.wall

import androidx.compose.animation.core.spring
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private suspend fun CoroutineScope.animateScrollStepCoroutine(scrollState: PagerState) {
    delay(1800)
    while (true) {

        scrollState.animateScrollToPage(
            page = scrollState.currentPage + 1,
            pageOffsetFraction = 0f,
            animationSpec = spring(stiffness = 400f),
        )

        delay(1800)
    }
}
