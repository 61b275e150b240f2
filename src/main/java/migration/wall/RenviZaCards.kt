/*
 * Shows card visuals in a horizontal pager, or a 120 dp placeholder when the list is empty, so the
 * box keeps its size either way. The pager reports Int.MAX_VALUE pages, so its page range does not
 * depend on the list size. Each page is drawn by HorizontalCardPageContent's Content, which gets
 * the page index, built from the list, the shared pager state and the padding value.
 */
package migration.wall

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun renderCardVisuals(
  cardVisuals: List<CardVisual>,
  modifier: Modifier = Modifier,
) {
  Box(modifier = modifier) {
    if (cardVisuals.isNotEmpty()) {
      // This value is passed as renderCardPager's cardPadding argument.
      val pagerWidth = 120f
      renderCardPager(
        cardVisuals,
        pagerWidth
      )
    } else {
      // keeps the space of the cards while there are none to show
      Spacer(Modifier.size(120.dp))
    }
  }
}

@Composable
fun renderCardPager(
  cardVisuals: List<CardVisual>,
  cardPadding: Float,
  modifier: Modifier = Modifier
) {
  // With Int.MAX_VALUE pages, page indices passed to Content can exceed cardVisuals.size.
  val pagerState = rememberPagerState { Int.MAX_VALUE }
  // Keyed on Unit, so the effect starts once when the pager enters composition and is not
  // restarted on recomposition.
  LaunchedEffect(Unit) { migration.wall.HorizontalCardLayoutEffect() }

  // The 100 dp horizontal content padding keeps part of the neighbouring pages visible beside the
  // current one.
  HorizontalPager(
    state = pagerState,
    modifier = modifier,
    contentPadding = PaddingValues(horizontal = 100.dp),
    pageSpacing = 16.dp,
  ) { page ->
    with(HorizontalCardPageContent(
      cardVisuals,
      pagerState,
      cardPadding
    )) { Content(page) }
  }
}
