package onboarding3

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State

/**
 * Passes the current page of [pagerState] to [currentPage] on entry.
 *
 * On disposal the milliseconds elapsed since entry and the then current page
 * are passed to [onPageTracked].
 */
fun DisposableEffectScope.PageTrackingEffect2(
    pagerState: PagerState,
    currentPage: State<(pageNumber: Int) -> Unit>,
    onPageTracked: State<(
        elapsedTimeMillis: Long,
        pageNumber: Int
    ) -> Unit>,
): DisposableEffectResult {
    // The start time is taken before the entry callback runs, so that callback's time is included.
    val start = System.nanoTime()

    // This is the page at entry. The page reported on disposal is read again and may differ.
    currentPage.value(pagerState.currentPage)

    return ElapsedTimeTracker(
        start,
        pagerState,
        onPageTracked
    )
}
