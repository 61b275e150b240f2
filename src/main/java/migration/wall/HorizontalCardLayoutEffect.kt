package migration.wall

import androidx.compose.animation.core.spring
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.delay

/**
 * Purpose: Advances pager page periodically for horizontal card wall.
 *
 * Consumes: [pagerState] to drive animated page scrolls.
 */
internal object HorizontalCardLayoutEffect {
    suspend fun run(pagerState: PagerState) {
        // Never returns on its own; it ends only when the calling coroutine is cancelled at the
        // delay or the scroll.
        while (true) {
            delay(1_800)
            pagerState.animateScrollToPage(
                page = pagerState.currentPage + 1,
                animationSpec = spring(stiffness = 400f),
            )
        }
    }
}
