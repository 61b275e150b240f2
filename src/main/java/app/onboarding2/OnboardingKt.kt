/*
 * Shows a paged onboarding flow over a full-screen gradient whose two colours animate toward the
 * current page's colours. OnboardingScreen owns the pager state and reports the whole session:
 * onStart when it appears, and onClose with the elapsed nanoseconds when it leaves. PagerContent
 * shares that state with the pager and the NavigationBar, and reports each page's display and its
 * visible time. The main button runs the current page's action if it has one, and otherwise
 * scrolls one page forward.
 */
package app.onboarding2

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.compose.PageIndicator
import de.belnoza.belnoza.R
import de.belnoza.ui.main.onboarding.OnboardingScreen2.Onboarding10
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OnboardingScreen(
    onStart: () -> Unit,
    onClose: ((duration: Long) -> Unit),
    onPageDisplay: ((page: Int) -> Unit),
    onPageClose: ((duration: Long, page: Int) -> Unit),
    onFinishOnboarding: () -> Unit,
    pages: ImmutableList<Onboarding10.Page>,
    modifier: Modifier = Modifier
) {
    // rememberUpdatedState lets the effect below call the newest callbacks without restarting when
    // the caller passes new lambdas; only a new pages list restarts it.
    val updatedOnStart by rememberUpdatedState(onStart)
    val updatedOnClose by rememberUpdatedState(onClose)

    // Keyed on pages, so a different list ends the old session (onClose with its duration) and
    // starts a new one (onStart again). Leaving composition also reports onClose.
    DisposableEffect(pages) {
        val start = System.nanoTime()
        updatedOnStart()

        onDispose {
            val duration = System.nanoTime() - start
            updatedOnClose(duration)
        }
    }

    // The skip button is hidden on short screens.
    val isShorterScreenHeight =
        LocalConfiguration.current.screenHeightDp < 480

    // pages must not be empty, because pages[currentPage] is read on the first composition.
    val pagerState = rememberPagerState(pageCount = { pages.size })
    // A stiffness of 50 gives a slow, soft spring, so the gradient drifts between page colours
    // while swiping instead of snapping.
    val backgroundStart = animateColorAsState(
        targetValue = Color(pages[pagerState.currentPage].gradientStartColor),
        animationSpec = spring(stiffness = 50f),
        label = "gradient start color"
    )
    val backgroundEnd = animateColorAsState(
        targetValue = Color(pages[pagerState.currentPage].gradientEndColor),
        animationSpec = spring(stiffness = 50f),
        label = "gradient end color"
    )

    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = modifier
            .fillMaxSize()
            .drawBehind {
                // The colour states are read inside the draw lambda, so each animation frame only
                // redraws the background and does not recompose the Column.
                drawRect(
                    brush = Brush.linearGradient(listOf(backgroundStart.value, backgroundEnd.value))
                )
            }
    ) {

        if (!isShorterScreenHeight) {
            // This corner button always finishes onboarding, whatever the page; the per-page skip
            // in NavigationBar may instead be absent.
            SkipButton(onSkip = onFinishOnboarding, modifier = Modifier.align(Alignment.End))
        }

        PagerContent(
            onPageDisplay = onPageDisplay,
            pages = pages,
            pagerState = pagerState,
            onPageClose = onPageClose,
            modifier = Modifier.fillMaxSize()
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PagerContent(
    onPageDisplay: (page: Int) -> Unit,
    onPageClose: (duration: Long, page: Int) -> Unit,
    pages: ImmutableList<Onboarding10.Page>,
    pagerState: PagerState,
    modifier: Modifier = Modifier
) {
    // The scope is bound to this composable, so a page scroll started by a click is cancelled if
    // PagerContent leaves composition.
    val scope = rememberCoroutineScope()
    val updatedOnPageDisplay by rememberUpdatedState(onPageDisplay)
    val updatedOnPageClose by rememberUpdatedState(onPageClose)

    // Keyed on currentPage. When the page changes, the old effect is disposed before the new one
    // runs. For example, after 3 s on page 0 and a swipe to page 1, the calls are
    // onPageClose(3_000_000_000, 0) and then onPageDisplay(1).
    DisposableEffect(pagerState.currentPage) {
        val start = System.nanoTime()
        // The page is captured here so that onDispose reports the page that was shown, not the
        // already-updated currentPage.
        val page = pagerState.currentPage
        updatedOnPageDisplay(pagerState.currentPage)
        onDispose {
            updatedOnPageClose(System.nanoTime() - start, page)
        }
    }

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
        modifier = modifier
            .fillMaxSize()
    ) {

        // The 48dp side padding lets neighbouring pages show at the edges. weight(1f) gives the
        // pager all the height the navigation bar leaves free.
        HorizontalPager(
            state = pagerState,
            contentPadding = PaddingValues(horizontal = 48.dp),
            pageSpacing = 16.dp,
            modifier = Modifier
                .weight(1f),
        ) { page ->
            PageContent(page = pages[page])
        }

        // Button text, action and skip handler are all read from the current page, so they change
        // as soon as currentPage changes during a swipe.
        NavigationBar(
            currentPage = pagerState.currentPage,
            totalPages = pages.size,
            buttonTextRes = pages[pagerState.currentPage].actionButton.text,
            onNextClick = {
                pages[pagerState.currentPage].actionButton.action?.invoke() ?: scope.launch {
                    pagerState.animateScrollToPage(pagerState.currentPage + 1)
                }
            },
            onSkipClick = pages[pagerState.currentPage].onSkip
        )
    }
}

/**
 * Stateless; the caller supplies everything, including the string resource id for the main button
 * label.
 */
@Composable
fun NavigationBar(
    currentPage: Int,
    totalPages: Int,
    @StringRes buttonTextRes: Int,
    onNextClick: () -> Unit,
    onSkipClick: (() -> Unit)?
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ) {
        PageIndicator(
            currentPage,
            totalPages,
            Modifier
                .padding(8.dp),
            inactiveColor = Color(0xFF8C8C8C),
            activeColor = Color.Black
        )
        // AnimatedContent is keyed on the resolved label string. It animates only when the text
        // actually differs between pages, not on every page change.
        Button(
            onClick = onNextClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color(0xFF267A9C)
            ),
            content = {
                val label = stringResource(id = buttonTextRes)
                AnimatedContent(
                    targetState = label,
                    label = "bottom navigation button content change",
                    content = AnimatedTextComposables.animatedTextLambda
                )
            }
        )
        // Only opacity changes, so the button keeps its space and the bar height stays the same.
        // While hidden it can still be tapped, but the ?.invoke makes the tap do nothing.
        val skipButtonAlpha = animateFloatAsState(if (onSkipClick != null) 1.0f else 0.0f, label = "skip button alpha")
        TextButton(
            modifier = Modifier
                .alpha(skipButtonAlpha.value),
            colors = ButtonDefaults.textButtonColors(contentColor = Color(0xFF267A9C)),
            onClick = { onSkipClick?.invoke() },
            content = { Text(text = stringResource(id = R.string.onboarding_skip)) }
        )
    }
}

@Composable
private fun SkipButton(onSkip: () -> Unit, modifier: Modifier = Modifier) {
    // The padding is added after the caller's modifier, so the alignment from OnboardingScreen
    // still applies to the padded button.
    IconButton(
        onClick = onSkip,
        modifier = modifier
            .padding(8.dp),
        content = AnimatedTextComposables.closeIconLambda
    )
}

@Composable
fun PageContent(page: Onboarding10.Page) {
    // Each page fills its pager slot and shows only the header text from the page's title and
    // description resources.
    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        PageHeader(
            titleRes = page.title,
            textRes = page.description
        )
    }
}

@Composable
private fun PageHeader(
    @StringRes titleRes: Int,
    @StringRes textRes: Int,
    modifier: Modifier = Modifier
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        // The title and the description are each limited to three lines, cut with an ellipsis, and
        // centred across the full width.
        Text(
            text = stringResource(id = titleRes),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    vertical = 4.dp
                ),
            fontWeight = FontWeight.W600,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = MaterialTheme.typography.h4,
            color = Color.Black
        )
        // The description uses the theme's body1 style against the bold h4 title, in the same
        // fixed black colour.
        Text(
            text = stringResource(id = textRes),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    vertical = 4.dp
                ),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = MaterialTheme.typography.body1,
            color = Color.Black
        )
    }
}
