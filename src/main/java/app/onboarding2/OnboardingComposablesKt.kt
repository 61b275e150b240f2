package app.onboarding2

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import de.belnoza.ui.main.onboarding.OnboardingScreen2.Onboarding5
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch
import app.ui.compose.PageIndicator

/**
 * Shows a close button at the top end above the pager, and reports the screen's lifecycle to the
 * caller: onStart when the effect begins and onClose, with the start time, when it is disposed.
 */
@Composable
fun OnboardingScreen(
    onStart: () -> Unit,
    onClose: (Long) -> Unit,
    onPageDisplay: (Int) -> Unit,
    onPageClose: (Long, Int) -> Unit,
    onFinishOnboarding: () -> Unit,
    onNext: (Int) -> Unit,
    pages: ImmutableList<Onboarding5.Page>,
    modifier: Modifier = Modifier
) {
    // Wrapping the callbacks keeps the effect calling the newest lambdas without restarting it, so
    // a recomposition with new lambdas does not count as a new start or close.
    val currentOnStart by rememberUpdatedState(onStart)
    val currentOnClose by rememberUpdatedState(onClose)
    // Keyed on pages, so passing a different list first runs onDispose, which calls onClose with
    // the old start time, and then calls onStart again with a fresh start time.
    DisposableEffect(pages) {
        // A System.nanoTime value is only meaningful compared with another nanoTime reading, so
        // onClose receives a raw start mark rather than a wall-clock time.
        val startTimestamp = System.nanoTime()
        currentOnStart()
        onDispose { currentOnClose(startTimestamp) }
    }

    Column(
        modifier
            .fillMaxSize()
    ) {
        BottomBarButton(
            onClick = onFinishOnboarding,
            modifier = Modifier.align(Alignment.End)
        )
        OnboardingPager(
            onPageDisplay = onPageDisplay,
            onPageClose = onPageClose,
            onNext = onNext,
            pages = pages,
            modifier = Modifier.fillMaxSize()
        )
    }
}

@Composable
fun OnboardingPager(
    onPageDisplay: (Int) -> Unit,
    onPageClose: (Long, Int) -> Unit,
    onNext: (Int) -> Unit,
    pages: ImmutableList<Onboarding5.Page>,
    modifier: Modifier = Modifier
) {
    // The page count is read through a lambda, so the pager follows pages.size on later reads.
    val pagerState = rememberPagerState(pageCount = { pages.size })
    val scope = rememberCoroutineScope()
    val currentOnPageDisplay by rememberUpdatedState(onPageDisplay)
    val currentOnPageClose by rememberUpdatedState(onPageClose)

    //Report page display/close
    val pageIndex = pagerState.currentPage
    // Keyed on the current page: when the user moves from page 0 to 1, the old effect's onDispose
    // reports page 0 closed, then the new effect reports page 1 displayed.
    DisposableEffect(pageIndex) {
        val startTimestamp = System.nanoTime()
        // The page index is captured here so onDispose reports the page this effect started for,
        // not the one the pager shows when the effect ends.
        val page = pagerState.currentPage

        currentOnPageDisplay(pagerState.currentPage)

        onDispose {
            currentOnPageClose(startTimestamp, page)
        }
    }

    Column(modifier = modifier) {
        // The pager takes the leftover height through weight, leaving room for the indicator and
        // button below.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1f),
            pageContent = {
                OnboardingPage(pages[it])
            }
        )

        BottomNavigationBar(
            currentPage = pagerState.currentPage,
            pageCount = pages.size,
            labelRes = pages[pagerState.currentPage].buttonText,
            onClick = {
                scope.launch {
                    // The launch runs in a scope tied to this composition, and the next line waits
                    // for the scroll animation to finish.
                    pagerState.animateScrollToPage(pagerState.currentPage + 1)
                    // This reads currentPage after the animation, so it passes the page reached;
                    // from page 2 it passes 3 when the scroll succeeds.
                    onNext(pagerState.currentPage)
                }
            }
        )
    }
}


@Composable
fun BottomBarButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    IconButton(onClick = onClick, modifier = modifier.padding(start = 8.dp, top = 8.dp, end = 16.dp)) {
        Icon(imageVector = Icons.Default.Close, contentDescription = null)
    }
}

/**
 * Always draws the page indicator, and draws the advance button only when the screen is at least
 * 480 dp tall.
 */
@Composable
fun BottomNavigationBar(
    currentPage: Int,
    pageCount: Int,
    @StringRes labelRes: Int,
    onClick: () -> Unit
) {
    // the button is hidden when the display is short
    val compactHeight = when {
        // The test is strict, so a height of 479 dp hides the button and 480 dp shows it.
        LocalConfiguration.current.screenHeightDp < 480 -> true
        else -> false
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PageIndicator(currentPage, pageCount, Modifier.height(16.dp))
        if (!compactHeight) {
            Button(
                onClick = onClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            ) {
                // The animation is keyed on the resolved text, so moving between pages with the
                // same label text plays no transition.
                AnimatedContent(
                    targetState = stringResource(labelRes),
                    label = "bottom navigation button content change"
                ) { label ->
                    Text(label)
                }
            }
        }
    }
}

/**
 * Stacks the page's title and description above a full-width image, centered vertically in the
 * available space.
 */
@Composable
fun OnboardingPage(page: Onboarding5.Page) {
    Column(
        Modifier
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        PageTitleAndText(
            title = page.title,
            description = page.description,
        )

        // Crop scaling fills the width and may cut off edges of the image rather than leave empty
        // bands.
        Image(
            modifier = Modifier.fillMaxWidth(),
            painter = painterResource(id = page.image),
            contentDescription = null,
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * Both texts are centered and cut off with an ellipsis after three lines; the title is bold in the
 * h5 style and the description uses body1.
 */
@Composable
fun PageTitleAndText(@StringRes title: Int, @StringRes description: Int) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ) {
        Text(text = stringResource(title), fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 3, style = MaterialTheme.typography.h5, modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp))
        Text(text = stringResource(description), textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 3, style = MaterialTheme.typography.body1, modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp))
    }
}
