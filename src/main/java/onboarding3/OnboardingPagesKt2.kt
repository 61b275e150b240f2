/*
 * Builds the onboarding screen: OnboardingFlow places an action button above OnboardingPager,
 * which shows each Page in a HorizontalPager over a header with a page indicator and an advance
 * button. Through DisposableEffect the flow reports its start and the time spent, and the pager
 * reports each page shown and closed. Callbacks go through rememberUpdatedState so new caller
 * lambdas don't restart these effects.
 */
package onboarding3

import android.os.SystemClock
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
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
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
import de.belnoza.ui.main.onboarding.OnboardingContent.Pages.Page
import indicator.pageIndicator
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch

@Composable
fun OnboardingHeader(index: Int, total: Int, labelResId: Int, scope: () -> Unit) {
    // The height is read from LocalConfiguration, so a height change such as rotation recomposes;
    // for example, 400dp hides the button and 480dp shows it.
    val isTinyPhone = LocalConfiguration.current.screenHeightDp.dp < 480.dp
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        pageIndicator(index, total, modifier = Modifier.height(16.dp))
        // the action button is hidden on screens lower than 480dp
        if (!isTinyPhone) {
            Button(onClick = scope, modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                Text(text = stringResource(labelResId))
            }
        }
    }
}

@Composable
fun OnboardingActionButton(onClick: () -> Unit, modifier: Modifier) {
    IconButton(
        onClick = onClick,
        modifier = modifier.padding(start = 8.dp, top = 8.dp, end = 16.dp),
        content = OnboardingComposables.animatedIconLambda,
    )
}
@Composable
fun OnboardingFlow(
    onStart: () -> Unit,
    onClose: (Long) -> Unit,
    onPageDisplay: (pageIndex: Int) -> Unit,
    onPageClose: (currentPage: Int, totalPages: Int) -> Unit,
    onFinishOnboarding: () -> Unit,
    onNext: (currentPage: Int) -> Unit,
    pages: ImmutableList<Page>,
    modifier: Modifier = Modifier,
) {
    // Lets the effect below, keyed only on pages, call the latest callbacks, since restarting it
    // instead would reset the timer and report a false close and start.
    val currentOnStart by rememberUpdatedState(onStart)
    val currentOnClose by rememberUpdatedState(onClose)
    // When pages changes, onDispose reports the old session's duration and the effect reruns,
    // starting a new timed session.
    DisposableEffect(pages) {
        // elapsedRealtime is monotonic, so clock changes don't skew the result; for example, a
        // start at 10000 ms and a dispose at 25500 ms gives onClose(15500).
        val startedAt = SystemClock.elapsedRealtime()
        currentOnStart()
        onDispose { currentOnClose(SystemClock.elapsedRealtime() - startedAt) }
    }
    Column(
        modifier = modifier.fillMaxSize(),
    ) {
        OnboardingActionButton(
            onClick = onFinishOnboarding,
            modifier = Modifier.align(Alignment.End)
        )
        OnboardingPager(
            onPageDisplay,
            onPageClose,
            onNext,
            pages,
            Modifier.fillMaxSize()
        )
    }
}
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OnboardingPager(
    onPageDisplay: (currentPage: Int) -> Unit,
    onPageClose: (currentPage: Int, totalPage: Int) -> Unit,
    onNext: (currentPage: Int) -> Unit,
    pages: ImmutableList<Page>,
    modifier: Modifier,
) {
    val pagerState = rememberPagerState { pages.size }
    val coroutineScope = rememberCoroutineScope()
    val currentOnPageDisplay by rememberUpdatedState(onPageDisplay)
    val currentOnPageClose by rememberUpdatedState(onPageClose)
    // On each change Compose runs the old onDispose before the new effect, so swiping from page 0
    // to 1 of 3 calls onPageClose(0, 3) and then onPageDisplay(1), and leaving composition closes
    // the last page.
    DisposableEffect(pagerState.currentPage) {
        val page = pagerState.currentPage
        currentOnPageDisplay(page)
        // page is fixed when the effect starts, so the close names the page that was shown, while
        // pageCount is read at disposal.
        onDispose { currentOnPageClose(page, pagerState.pageCount) }
    }
    Column (modifier = modifier) {
        // weight(1f) gives the pager the height left after the unweighted header is measured.
        HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { index ->
            OnboardingPageContent(
                page = pages[index],
            )
        }
        OnboardingHeader(
            index = pagerState.currentPage,
            total = pages.size,
            labelResId = pages[pagerState.currentPage].buttonLabelRes,
            scope = {
                coroutineScope.launch {
                    // The current page is read when the coroutine runs, not when the lambda was
                    // built.
                    val current = pagerState.currentPage
                    onNext(current)
                    // onNext is called before the scroll, and the suspending scroll then moves
                    // currentPage, which triggers the close and display pair above.
                    pagerState.animateScrollToPage(current + 1)
                }
            },
        )
    }
}

/**
 * current and total are passed to stringResource, so callers must give string resource ids, and
 * OnboardingPageContent passes a title id and a description id.
 */
@Composable
fun PageCounter(
    current: Int,
    total: Int,
) {
    val outerModifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp)
    Column(modifier = outerModifier) {
        Text(
            text = stringResource(current),
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = MaterialTheme.typography.h4,
        )
        Text(
            text = stringResource(total),
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = MaterialTheme.typography.body1,
        )
    }
}
@Composable
fun OnboardingPageContent(
    page: Page,
) {
    // SpaceEvenly splits the leftover height equally around the text block and the image.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        PageCounter(page.titleRes, page.descriptionRes)
        // FillWidth scales the image to the full width while keeping its aspect ratio, and the
        // null description marks it as decorative.
        Image(
            painter = painterResource(page.labelRes),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
        )
    }
}
