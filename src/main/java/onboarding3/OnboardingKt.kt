/*
 * Builds the onboarding pager screen. OnboardingContent reports when the onboarding starts and how
 * long it stayed shown, creates the pager state and paints a background gradient that follows the
 * current page's colors. It hands that same pager state to PageList, which draws the swipeable
 * page texts and a footer with an indicator, an advance button and an optional skip arrow.
 * PageList also reports, for each page, when it appears and how long it was visible.
 */
package onboarding3

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.ExperimentalFoundationApi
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
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowRight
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
import de.belnoza.ui.main.onboarding.OnboardingPage
import app.ui.compose.PageIndicator
import kotlinx.collections.immutable.ImmutableList
import java.util.concurrent.TimeUnit

@Composable
fun OnboardingPageView(index: Int, size: Int, buttonTextRes: Int, launcher: OnboardingAdvanceLauncher, onClick: (() -> Unit)?) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        PageIndicator(index, size, Modifier.padding(8.dp), inactiveColor = Color(0xFF8C8C8C), activeColor = Color.Black)
        Button(
            onClick = launcher,
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFF267A9C)),
        ) { Text(stringResource(buttonTextRes)) }
        // the skip button keeps its place and only fades out on pages without a skip action
        val skipAlpha by animateFloatAsState(if (onClick != null) 1f else 0f, label = "skip button alpha")
        // With onClick null the arrow still takes up space and accepts taps, but a tap does
        // nothing.
        TextButton(
            onClick = { onClick?.invoke() },
            modifier = Modifier.alpha(skipAlpha),
            colors = ButtonDefaults.textButtonColors(contentColor = Color(0xFF267A9C)),
        ) { Icon(Icons.Default.KeyboardArrowRight, null) }
    }
}

@Composable
fun SkipButton(onClick: () -> Unit, modifier: Modifier,) {
    // Padding is applied after the caller's modifier, so the caller's alignment positions the
    // padded button.
    IconButton(onClick, modifier.padding(8.dp)) { Icon(Icons.Default.Close, null) }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OnboardingContent(onStart: () -> Unit, onClose: (Long) -> Unit, onPageDisplay: (Int) -> Unit, onPageClose: (Int, Long) -> Unit, onFinishOnboarding: () -> Unit, pages: ImmutableList<OnboardingPage>, modifier: Modifier = Modifier,) {
    // Holding the latest lambdas lets the effect below, which restarts only when pages changes,
    // call the current callbacks without restarting.
    val currentOnStart by rememberUpdatedState(onStart)
    val currentOnClose by rememberUpdatedState(onClose)
    // reports the start and, once the onboarding leaves the composition, how long it was shown
    DisposableEffect(pages) {
        // A new pages list disposes the old effect first, so onClose for the old run fires before
        // onStart for the new one.
        val startInNs = System.nanoTime()
        currentOnStart()
        onDispose { currentOnClose(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startInNs)) }
    }
    // Screen height in dp, compared with 480.dp below to decide whether the close button is shown.
    val screenSize = LocalConfiguration.current.screenHeightDp.dp
    val pagerState = rememberPagerState(pageCount =
        { pages.size }
    )
    // The low spring stiffness of 50 makes both colors drift slowly toward the new page's colors
    // after the page changes.
    val gradientStartColor by animateColorAsState(Color(pages[pagerState.currentPage].gradientStartColor), spring(stiffness = 50f), label = "gradient start color")
    val gradientEndColor by animateColorAsState(Color(pages[pagerState.currentPage].gradientEndColor), spring(stiffness = 50f), label = "gradient end color")
    Column(
        modifier.fillMaxSize().drawBehind {
            // The animated colors are read inside the draw lambda, so each animation frame
            // triggers a redraw only, not a recomposition of the Column.
            drawRect(Brush.verticalGradient(listOf(gradientStartColor, gradientEndColor)))
        }
    ) {
        // the close button is only shown on screens that are tall enough
        if (screenSize >= 480.dp) SkipButton(onFinishOnboarding, Modifier.align(Alignment.End))
        // PageList shares the pagerState, so its swipes drive the gradient colors above.
        PageList(onPageDisplay, onPageClose, pages, pagerState, Modifier.fillMaxSize())
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PageList(onPageDisplay: (Int) -> Unit, onPageClose: (Int, Long) -> Unit, pages: ImmutableList<OnboardingPage>, pagerState: PagerState, modifier: Modifier,) {
    // The scope is tied to this composable and is handed to each launcher so that page scrolling
    // runs in it.
    val scope = rememberCoroutineScope()
    val onPageDisplayed by rememberUpdatedState(onPageDisplay)
    val onPageClosed by rememberUpdatedState(onPageClose)
    // reports each page when it is shown and how long it stayed on screen
    DisposableEffect(pagerState.currentPage) {
        // The index is captured here so the dispose call reports the page that was left, not the
        // new current page.
        val page = pagerState.currentPage
        val startInNs = System.nanoTime()
        onPageDisplayed(page)
        onDispose { onPageClosed(page, TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startInNs)) }
    }
    Column(modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(horizontal = 48.dp),
            pageSpacing = 16.dp,
        ) { page -> PageSurface(pages[page]) }
        // The footer follows pagerState.currentPage, not the page indices the pager lambda draws.
        val currentPage = pages[pagerState.currentPage]
        // A fresh launcher is created on every recomposition; a page whose onAction is null hides
        // the skip arrow.
        OnboardingPageView(pagerState.currentPage, pages.size, currentPage.button.textRes, OnboardingAdvanceLauncher(scope, pagerState, pages), currentPage.onAction)
    }
}

@Composable
fun PageSurface(page: OnboardingPage) {
    // The texts fill the width inside a full-size Box and sit at its top.
    Box(Modifier.fillMaxSize()) { PageTexts(page.titleRes, page.bodyRes, Modifier.fillMaxWidth()) }
}

@Composable
fun PageTexts(titleRes: Int, bodyRes: Int, modifier: Modifier,) {
    Column(modifier) {
        // Title and body are both centered and cut off with an ellipsis after three lines each.
        Text(
            stringResource(titleRes),
            Modifier.fillMaxWidth().padding(vertical = 4.dp),
            color = Color.Black,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = MaterialTheme.typography.h4,
        )
        Text(
            stringResource(bodyRes),
            Modifier.fillMaxWidth().padding(vertical = 4.dp),
            color = Color.Black,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = MaterialTheme.typography.body1,
        )
    }
}
