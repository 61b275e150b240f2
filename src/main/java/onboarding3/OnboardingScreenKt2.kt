/*
 * Builds the onboarding pager screen. OnboardingContent reports when onboarding starts and how
 * long it lasted, and places PagerContent under a top-end button that calls onFinishOnboarding.
 * PagerContent drives a HorizontalPager sized by pages and reports each page shown with its
 * visible time. It also passes the page index, count and label to PageWithProgress. Callbacks are
 * held through rememberUpdatedState so the effects call the newest lambdas without restarting.
 */
package onboarding3

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Button
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import de.belnoza.ui.main.onboarding.OnboardingContent
import app.ui.compose.PageIndicator
import java.util.concurrent.TimeUnit
import kotlinx.collections.immutable.ImmutableList

@Composable
fun PageWithProgress(
  page: Int,
  total: Int,
  initialColor: Int,
  pagerState: PageChangeAction
) {
  // Screens under 480 dp tall count as short: at 400 dp the button below is skipped, and at 480 dp
  // it is shown.
  val shortList = LocalConfiguration.current.screenHeightDp < 480
  Column(
    Modifier
      .fillMaxWidth()
      .padding(16.dp),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    PageIndicator(page, total, Modifier.height(16.dp))
    // the button is hidden on short screens
    if (!shortList) {
      Button(
        onClick = pagerState,
        modifier = Modifier
          .fillMaxWidth()
          .padding(16.dp)
      ) {
        // initialColor is read as a string resource id for the button label; PagerContent passes
        // the current page's activeColorRes here.
        Text(text = stringResource(initialColor))
      }
    }
  }
}

@Composable
fun OnboardingNextButton(onButtonClicked: () -> Unit, modifier: Modifier) {
  IconButton(
    onButtonClicked,
    modifier.padding(8.dp),
    content = OnboardingScreenComposables.iconButtonContent,
  )
}

@Composable
fun OnboardingContent(onStart: () -> Unit, onClose: (Long) -> Unit, onPageDisplay: (Int) -> Unit, onPageClose: (Int, Long) -> Unit, onFinishOnboarding: () -> Unit, onNext: (Int) -> Unit, pages: ImmutableList<OnboardingContent.Pager.Page>, modifier: Modifier = Modifier) {
  // Held as State so the effect keyed only on pages calls the newest onStart and onClose when they
  // change, without restarting.
  val currentOnStart = rememberUpdatedState(onStart)
  val currentOnClose = rememberUpdatedState(onClose)
  // reports the start and, on dispose, the time spent in the onboarding
  DisposableEffect(pages) {
    // If pages changes, the old run is disposed first and reports its own span before this new
    // start time is taken.
    val startTime = System.nanoTime()
    currentOnStart.value()
    // Returned as the dispose handler, it converts the nanoTime difference to milliseconds for
    // onClose, so 1,500,000,000 ns gives 1500.
    ElapsedTimeReporter3(startTime, currentOnClose)
  }
  Box(Modifier.fillMaxSize()) {
    PagerContent(onPageDisplay, onPageClose, onNext, pages, Modifier.fillMaxSize())
    OnboardingNextButton(onFinishOnboarding, Modifier.align(Alignment.TopEnd))
  }
}


@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PagerContent(
  onPageDisplay: (Int) -> Unit,
  onPageClose: (Int, Long) -> Unit,
  onNext: (Int) -> Unit,
  pages: ImmutableList<OnboardingContent.Pager.Page>,
  modifier: Modifier
) {
  val pagerState = rememberPagerState { pages.size }
  val scope = rememberCoroutineScope()
  val currentOnPageDisplay = rememberUpdatedState(onPageDisplay)
  val currentOnPageClose = rememberUpdatedState(onPageClose)
  // reports each displayed page and how long it stayed visible
  DisposableEffect(pagerState.currentPage) {
    // Copied so onDispose reports the page that was shown, not the page that starts the next run.
    val shownPage = pagerState.currentPage
    val startTime = System.nanoTime()
    currentOnPageDisplay.value(shownPage)
    onDispose {
      // Runs when currentPage changes or the pager leaves composition: staying 2 seconds on page 0
      // reports (0, 2000).
      currentOnPageClose.value(shownPage, TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime))
    }
  }
  Column(modifier) {
    HorizontalPager(pagerState, Modifier.weight(1f)) { page ->
      PageItem(pages[page])
    }
    PageWithProgress(
      page = pagerState.currentPage,
      total = pages.size,
      initialColor = pages[pagerState.currentPage].activeColorRes,
      pagerState = PageChangeAction(scope, pagerState, onNext)
    )
  }
}

@Composable
fun PageTitleAndBody(
  page: Int,
  total: Int,
  modifier: Modifier,
) {
  Column(modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
    Text(
        text = stringResource(page),
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        fontWeight = FontWeight.Bold,
        overflow = TextOverflow.Ellipsis,
        maxLines = 3,
        style = MaterialTheme.typography.h4,
    )
    Text(
        text = stringResource(total),
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        overflow = TextOverflow.Ellipsis,
        maxLines = 3,
        style = MaterialTheme.typography.body1,
    )
  }
}

@Composable
fun PageItem(content: OnboardingContent.Pager.Page) {
  Column(modifier = Modifier
    .fillMaxSize(),
    horizontalAlignment = Alignment.CenterHorizontally) {
    // Image and text split the column's height 0.6 to 0.4, so a 600 dp column gives 360 dp and 240
    // dp.
    Image(
      painter = painterResource(content.iconRes),
      contentDescription = null,
      modifier = Modifier
        .fillMaxWidth()
        .weight(0.6f),
      alignment = Alignment.BottomCenter,
      contentScale = ContentScale.FillHeight
    )
    PageTitleAndBody(
      content.titleRes,
      content.bodyRes,
      modifier = Modifier.weight(0.4f)
    )
  }
}
