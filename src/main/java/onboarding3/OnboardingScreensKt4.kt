/*
 * Builds a horizontally paged onboarding flow with a close button, a title, description and image
 * for each page, a page indicator and a next button, and reports timings to its callers.
 * OnboardingFlow times the whole flow and hosts OnboardingButton above OnboardingPages.
 * OnboardingPages owns the pager state, times each page that settles as current, and feeds
 * OnboardingHeader for page content and OnboardingPage for the footer. Every duration is the
 * System.nanoTime difference between an effect starting and being disposed.
 */
package onboarding3

import androidx.annotation.StringRes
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
import de.belnoza.ui.main.MainUiState
import app.ui.compose.PageIndicator
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch

/**
 * Footer under the pager: page and pageCount go straight to PageIndicator, and the button's
 * content comes from OnboardingButtonContent with labelRes.
 */
@Composable
fun OnboardingPage(
    page: Int,
    pageCount: Int,
    @StringRes labelRes: Int,
    onClick: () -> Unit,
) {
    // The height is in dp, so a 479 dp screen counts as compact while a 480 dp screen still shows
    // the button.
    val height = LocalConfiguration.current.screenHeightDp
    // Short screens get no button below the indicator
    val compactLayout = height < 480

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        PageIndicator(
            page = page,
            pageCount = pageCount,
            modifier = Modifier.height(16.dp)
        )

        if (!compactLayout) {
            Button(
                onClick = onClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
            ) {
                OnboardingButtonContent(
                    labelRes = labelRes,
                )
            }
        }
    }
}

/**
 * Close icon with 8 dp padding at start and top and 16 dp at the end; OnboardingFlow aligns it to
 * the end and wires it to onFinishOnboarding.
 */
@Composable
fun OnboardingButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    IconButton(
        onClick = onClick,
        modifier = modifier.padding(
            start = 8.dp,
            top = 8.dp,
            end = 16.dp
        ),
        content = {
            Icon(
                Icons.Filled.Close,
                contentDescription = null,
            )
        }
    )
}

@Composable
fun OnboardingFlow(
    onStart: () -> Unit,
    onClose: (Long) -> Unit,
    onPageDisplay: (Int) -> Unit,
    onPageClose: (Int, Long) -> Unit,
    onFinishOnboarding: () -> Unit,
    onNext: (Int) -> Unit,
    pages: ImmutableList<MainUiState.OnboardingState.Page>,
    modifier: Modifier = Modifier,
) {
    // rememberUpdatedState lets the effect below call the newest onStart and onClose without
    // restarting when the caller passes new lambdas.
    val currentOnStart by rememberUpdatedState(onStart)
    val currentOnClose by rememberUpdatedState(onClose)
    // Keyed on pages, so a new list or leaving composition calls onClose with the elapsed time,
    // for example 2000000000 after two seconds, before any restart calls onStart again.
    DisposableEffect(pages) {
        val startTime = System.nanoTime()
        currentOnStart()
        onDispose {
            currentOnClose(System.nanoTime() - startTime)
        }
    }
    Column(
        modifier = modifier.fillMaxSize(),
    ) {
        // Tapping close calls onFinishOnboarding directly, regardless of which page is current.
        OnboardingButton(
            onClick = onFinishOnboarding,
            modifier = Modifier.align(Alignment.End),
        )
        // The page callbacks are renamed here: onPageDisplay becomes onPageSelected and
        // onPageClose becomes onScroll.
        OnboardingPages(
            onPageSelected = onPageDisplay,
            onScroll = onPageClose,
            onNext = onNext,
            pages = pages,
            modifier = Modifier.fillMaxSize(),
        )
    }
}

@Composable
fun OnboardingPages(
    onPageSelected: (Int) -> Unit,
    onScroll: (Int, Long) -> Unit,
    onNext: (Int) -> Unit,
    pages: ImmutableList<MainUiState.OnboardingState.Page>,
    modifier: Modifier = Modifier,
) {
    // The page count lambda reads pages.size, so the pager follows the length of the current list.
    val pagerState = rememberPagerState { pages.size }
    val scope = rememberCoroutineScope()
    val currentOnPageSelected by rememberUpdatedState(onPageSelected)
    val currentOnScroll by rememberUpdatedState(onScroll)
    // Keyed on currentPage: when a new page becomes current, the old effect reports its page index
    // and visible time through onScroll, then the new page is reported through onPageSelected.
    DisposableEffect(pagerState.currentPage) {
        // The index is captured here so that onDispose reports the page that was shown, not the
        // page that is current at disposal.
        val page = pagerState.currentPage
        val startTime = System.nanoTime()
        currentOnPageSelected(page)
        onDispose {
            currentOnScroll(page, System.nanoTime() - startTime)
        }
    }
    Column(
        modifier = modifier,
    ) {
        // weight(1f) gives the pager all the height left after the footer is measured.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1f),
        ) { pageIndex ->
            OnboardingHeader(state = pages[pageIndex])
        }
        OnboardingPage(
            page = pagerState.currentPage,
            pageCount = pages.size,
            labelRes = pages[pagerState.currentPage].buttonTextRes,
            onClick = {
                onNext(pagerState.currentPage)
                scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
            },
        )
    }
}

/**
 * Stacks two centered texts, the first as a bold h4 title and the second as body1 text, each cut
 * off with an ellipsis after three lines.
 */
@Composable
fun StepLabels(@StringRes leftRes: Int, @StringRes rightRes: Int) {
    Column (modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp)) {
        Text(
            text = stringResource(leftRes),
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 8.dp),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = MaterialTheme.typography.h4,
        )
        Text(
            text = stringResource(rightRes),
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 8.dp),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = MaterialTheme.typography.body1,
        )
    }
}

/**
 * Content of one pager page, with the labels above a full-width image and the free height spread
 * evenly around them.
 */
@Composable
fun OnboardingHeader(state: MainUiState.OnboardingState.Page) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        StepLabels(leftRes = state.titleRes, rightRes = state.descriptionRes)
        // FillWidth scales the image to the column's width and keeps its aspect ratio, so the
        // image's proportions set its height.
        Image(
            painter = painterResource(state.imageRes),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
        )
    }
}
