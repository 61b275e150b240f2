/*
 * Builds an onboarding screen in Compose: a horizontal pager of image-and-text pages, a page
 * indicator with an advance button, and a close icon in the top corner. OnboardingContent reports
 * the start of the onboarding and its visible time, then passes the per-page callbacks to
 * OnboardingPager. OnboardingPager reports each page shown and how long it stayed, in nanoseconds
 * from System.nanoTime differences taken when an effect is disposed. The bottom button calls
 * onNext with the current index and then animates one page forward, while the corner icon calls
 * onFinishOnboarding directly.
 */
package app.onboarding2

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedContent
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import de.belnoza.ui.main.onboarding.OnboardingScreen2.Onboarding9.Page
import app.ui.compose.PageIndicator
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun OnboardingPager(
    onPageDisplay: (Int) -> Unit,
    onPageClose: (Long, Int) -> Unit,
    onNext: (Int) -> Unit,
    pages: ImmutableList<Page>,
    modifier: Modifier = Modifier,
) {
    // The page count is read through a lambda, so the pager picks up the current size of pages on
    // each read.
    val pagerState = rememberPagerState(pageCount = { pages.size })
    val pagerCoroutine = rememberCoroutineScope()
    // rememberUpdatedState lets the effect below call the newest callbacks without restarting when
    // the caller passes new lambdas, so only a page change restarts the timing.
    val currentOnPageDisplay by rememberUpdatedState(onPageDisplay)
    val currentOnPageClose by rememberUpdatedState(onPageClose)

    // Reports each displayed page and, once it changes, how long it was shown.
    DisposableEffect(pagerState.currentPage) {
        val startTime = System.nanoTime()
        // The page is captured here so that onDispose reports the page that was shown, not the new
        // current page. For a swipe from page 0 to 1, onPageClose(elapsed, 0) runs first, then
        // onPageDisplay(1).
        val page = pagerState.currentPage
        currentOnPageDisplay(page)
        onDispose {
            currentOnPageClose(System.nanoTime() - startTime, page)
        }
    }

    Column(
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        HorizontalPager(
            pagerState,

            modifier = Modifier
                .weight(1f, fill = true)
        ) { page ->
            OnboardingPage(
                page = pages[page],
            )
        }
        // The button label comes from the current page, so the text can change as the user swipes.
        NavigationBar(
            page = pagerState.currentPage,
            pageCount = pages.size,
            buttonTextRes = pages[pagerState.currentPage].buttonText,
            onClick = {
                pagerCoroutine.launch {
                    // onNext runs before the scroll starts, so it receives the index of the page
                    // being left. For example, pressing on page 2 reports 2 and then scrolls
                    // toward 3.
                    onNext(pagerState.currentPage)
                    pagerState.animateScrollToPage(pagerState.currentPage + 1)
                }
            },
        )
    }
}

@Composable
private fun PageHeader(
    @StringRes title: Int,
    @StringRes description: Int,
    modifier: Modifier = Modifier,
) {
    Column(
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        // Title and description are each capped at three lines and end in an ellipsis when longer.
        Text(
            text = stringResource(title),
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = MaterialTheme.typography.h4,
            modifier = Modifier
                .fillMaxWidth(1.0f)
                .padding(vertical = 8.dp)
        )
        Text(
            text = stringResource(description),
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = MaterialTheme.typography.body1,
            modifier = Modifier
                .fillMaxWidth(1.0f)
                .padding(vertical = 8.dp)
        )
    }
}

@Composable
private fun OnboardingPage(page: Page) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxSize(1.0f)
    ) {
        // The weights split the page height 0.6 to 0.4 between image and header. FillHeight scales
        // the image to its share of the height, anchored at the bottom centre.
        Image(
            painter = painterResource(page.image),
            contentDescription = null,
            alignment = Alignment.BottomCenter,
            contentScale = ContentScale.FillHeight,
            modifier = Modifier
                .fillMaxWidth(1.0f)
                .weight(0.6f)
        )

        PageHeader(
            modifier = Modifier
                .weight(0.4f),
            title = page.title,
            description = page.description,
        )
    }
}

/**
 * Shows a close icon without a content description and passes the click straight through.
 */
@Composable
fun NextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    IconButton(
        onClick = onClick,
        modifier = modifier
            .padding(8.dp)
    ) {
        Box(
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = null,
            )
        }
    }
}

@Composable
private fun NavigationBar(
    page: Int,
    pageCount: Int,
    @StringRes buttonTextRes: Int,
    onClick: () -> Unit,
) {
    // Screen height in dp is compared to 480. At 470 dp the button is hidden, leaving swiping and
    // the corner icon as the ways to move on.
    val isSmallScreen = LocalConfiguration.current.screenHeightDp.dp < 480.dp
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxWidth(1.0f)
            .padding(16.dp)
    ) {
        PageIndicator(
            currentPage = page,
            pageCount = pageCount,
            modifier = Modifier
                .height(16.dp),
        )
        // The button is left out on small screens.
        if (!isSmallScreen) {
            Button(
                onClick = onClick,
                modifier = Modifier
                    .fillMaxWidth(1.0f)
                    .padding(16.dp)
            ) {
                // The animation is keyed on the resolved string, so it only plays when the label
                // text actually differs between pages.
                AnimatedContent(
                    targetState = stringResource(buttonTextRes),
                    label = "bottom navigation button content change",
                ) { text ->
                    Text(text = text)
                }
            }
        }
    }
}

@Composable
fun OnboardingContent(
    onStart: () -> Unit,
    onClose: (Long) -> Unit,
    onPageDisplay: (Int) -> Unit,
    onPageClose: (Long, Int) -> Unit,
    onFinishOnboarding: () -> Unit,
    onNext: (Int) -> Unit,
    pages: ImmutableList<Page>,
    modifier: Modifier = Modifier,
) {
    // Held through rememberUpdatedState so the effect below keeps the newest callbacks without
    // restarting.
    val currentOnStart by rememberUpdatedState(onStart)
    val currentOnClose by rememberUpdatedState(onClose)

    // Reports the start of the onboarding and, on leaving it, how long it was shown.
    DisposableEffect(pages) {
        val startTime = System.nanoTime()
        currentOnStart()
        onDispose {
            currentOnClose(System.nanoTime() - startTime)
        }
    }
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
            .fillMaxSize()
    ) {
        OnboardingPager(
            onPageDisplay = onPageDisplay,
            onPageClose = onPageClose,
            onNext = onNext,
            pages = pages,

            modifier = Modifier
                .fillMaxSize()
        )
        // Declared after the pager in the Box, so it is drawn above the pager at the top end.
        NextButton(
            modifier = Modifier
                .align(Alignment.TopEnd),
            onClick = onFinishOnboarding,
        )
    }
}
