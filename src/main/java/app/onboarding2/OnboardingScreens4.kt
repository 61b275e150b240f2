/*
 * Builds a paged onboarding flow in Jetpack Compose. OnboardingScreen places a close button above
 * OnboardingPager, which shows one OnboardingPage per entry of pages and, under it, a footer with
 * a page indicator and a next button. Timing leaves through callbacks: the screen reports when it
 * starts and how many nanoseconds it stayed, and the pager reports each page shown and how long it
 * stayed current. The pager position is the only state the code itself holds.
 */
package app.onboarding2

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.ExperimentalFoundationApi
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
import app.ui.compose.PageIndicator
import de.belnoza.ui.main.onboarding.OnboardingScreen2
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch

@Composable
fun OnboardingScreen(
    onStart: () -> Unit,
    onClose: (Long) -> Unit,
    onPageDisplay: (Int) -> Unit,
    onPageClose: (Long, Int) -> Unit,
    onFinishOnboarding: () -> Unit,
    onNext: (Int) -> Unit,
    pages: ImmutableList<OnboardingScreen2.Onboarding6.Page>,
    modifier: Modifier = Modifier
) {
    // rememberUpdatedState lets the effect below call the newest lambdas without restarting when
    // the caller passes new ones, so only a change to pages restarts it.
    val currentOnStart = rememberUpdatedState(onStart)
    val currentOnClose = rememberUpdatedState(onClose)

    // onStart runs when the screen enters composition or pages changes. onClose gets the elapsed
    // nanoseconds when the screen leaves or just before such a restart, e.g. 2.5 s shown gives
    // onClose(2_500_000_000).
    DisposableEffect(pages) {
        val startTime = System.nanoTime()
        currentOnStart.value()
        onDispose {
            currentOnClose.value(System.nanoTime() - startTime)
        }
    }

    Column(modifier = modifier.fillMaxSize()) {
        // The close button calls onFinishOnboarding directly, bypassing onNext and the pager.
        SkipButton(onFinishOnboarding, Modifier.align(Alignment.End))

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
private fun SkipButton(onSkip: () -> Unit, modifier: Modifier = Modifier) {
    IconButton(
        onClick = onSkip,
        modifier = modifier.padding(start = 8.dp, top = 8.dp, end = 16.dp)
    ) {
        Icon(imageVector = Icons.Filled.Close, contentDescription = null)
    }
}

/**
 * buttonText is a string resource id, and index is the page the indicator marks as current.
 */
@Composable
fun OnboardingFooter(
    index: Int,
    pageCount: Int,
    buttonText: Int,
    onNext: () -> Unit
) {
    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp.dp
    // Screens shorter than 480 dp show only the indicator, so there the pages can be changed only
    // by swiping.
    val smallScreen = screenHeight < 480.dp

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Page indicator
        PageIndicator(
            currentPage = index,
            pageCount = pageCount,
            modifier = Modifier.height(16.dp)
        )

        // The button is left out on small screens
        if (!smallScreen) {
            Button(
                onClick = onNext,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            ) {
                // The label text is the resolved string, so the content animates only when the
                // text differs from the previous page's text.
                AnimatedContent(
                    targetState = stringResource(buttonText),
                    label = "bottom navigation button content change"
                ) { text ->
                    Text(text = text)
                }
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OnboardingPager(
    onPageDisplay: (Int) -> Unit,
    onPageClose: (Long, Int) -> Unit,
    onNext: (Int) -> Unit,
    pages: ImmutableList<OnboardingScreen2.Onboarding6.Page>,
    modifier: Modifier = Modifier
) {
    // pageCount is read through a lambda, so the pager picks up the size of the current pages
    // list.
    val pagerState = rememberPagerState(
        pageCount = { pages.size }
    )
    val coroutineScope = rememberCoroutineScope()
    val currentOnPageDisplay = rememberUpdatedState(onPageDisplay)
    val currentOnPageClose = rememberUpdatedState(onPageClose)

    // Keyed on currentPage, so each page change disposes the old effect before starting the new
    // one. Moving from page 0 to 1 after 3 s calls onPageClose(3_000_000_000, 0), then
    // onPageDisplay(1).
    DisposableEffect(pagerState.currentPage) {
        val startTime = System.nanoTime()
        // The index is captured here because currentPage already holds the new page by the time
        // onDispose runs.
        val shownPage = pagerState.currentPage
        currentOnPageDisplay.value(pagerState.currentPage)
        onDispose {
            currentOnPageClose.value(System.nanoTime() - startTime, shownPage)
        }
    }

    Column(modifier = modifier) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1f)
        ) { page ->
            OnboardingPage(pages[page])
        }

        // buttonText indexes pages by currentPage, so pages must not be empty.
        OnboardingFooter(
            index = pagerState.currentPage,
            pageCount = pages.size,
            buttonText = pages[pagerState.currentPage].buttonText,
            onNext = {
                coroutineScope.launch {
                    // onNext receives the index of the page being left, before the scroll
                    // animation starts.
                    onNext(pagerState.currentPage)
                    pagerState.animateScrollToPage(pagerState.currentPage + 1)
                }
            }
        )
    }
}

/**
 * title and description are string resource ids.
 */
@Composable
fun OnboardingPageHeader(title: Int, description: Int) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ) {
        // The title and the description are each capped at three lines, and longer text ends in an
        // ellipsis.
        Text(
            text = stringResource(title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = MaterialTheme.typography.h4
        )
        Text(
            text = stringResource(description),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = MaterialTheme.typography.body1
        )
    }
}

@Composable
fun OnboardingPage(page: OnboardingScreen2.Onboarding6.Page) {
    // SpaceEvenly spreads the spare height evenly around the header and the image.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        OnboardingPageHeader(page.title, page.description)

        // Images
        Image(
            painter = painterResource(page.image),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
    }
}
