/*
 * Shows bitmaps in a horizontal pager that advances on its own. The pager gets a very large page
 * count from MigrationLimitProvider. HorizontalCardPageContent wraps page indexes over the bitmap
 * list, so the wall appears endless. The LaunchedEffect keyed on the pager state starts the
 * auto-scroll loop once. It restarts the loop only when that state object changes.
 */
package migration.wall

import android.graphics.Bitmap
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@OptIn(ExperimentalFoundationApi::class)
@Composable
/**
 * Purpose: Renders a horizontally paged wall of transformed cards.
 *
 * Consumes: [bitmaps] pages, card [cardPadding], and outer [modifier].
 */
internal fun HorizontalCardLayout(
    bitmaps: List<Bitmap>,
    cardPadding: Dp,
    modifier: Modifier,
) {
    val pagerState = rememberPagerState(pageCount = MigrationLimitProvider)
    LaunchedEffect(pagerState) {
        HorizontalCardLayoutEffect.run(pagerState)
    }
    val pageContent = HorizontalCardPageContent(
        bitmaps = bitmaps,
        pagerState = pagerState,
        cardPadding = cardPadding,
    )
    HorizontalPager(state = pagerState, modifier = modifier) { page ->
        with(pageContent) { Content(page) }
    }
}
