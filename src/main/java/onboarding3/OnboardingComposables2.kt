/*
 * Builds a swipeable onboarding screen in Jetpack Compose from a list of OnboardingContent pages.
 * OnboardingScreen places a close button above OnboardingPager, which shows one OnboardingPageItem
 * per page and, below the pager, the page indicator and next button from OnboardingPageLayout.
 * Each page item is an image plus an optional header with a partly highlighted title. Callbacks
 * flow outward: the screen reports start and close as it enters and leaves composition, and the
 * pager reports each page display and each page change. The next button calls onNext before the
 * pager animates one page forward.
 */
package onboarding3

import androidx.annotation.StringRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import de.belnoza.ui.main.onboarding.OnboardingContent
import app.ui.compose.PageIndicator
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch

@Composable
fun OnboardingPageLayout(
    currentPage: Int,
    pageCount: Int,
    @StringRes buttonTextRes: Int,
    onClick: () -> Unit
) {
    val configuration = LocalConfiguration.current
    // The button is hidden on short screens
    val isSmallScreen = remember { configuration.screenHeightDp.dp < 480.dp }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The indicator stays visible even when the button is hidden, so on short screens the user
        // moves between pages only by swiping.
        PageIndicator(
            currentPage,
            pageCount,
            Modifier.height(16.dp)
        )

        if (!isSmallScreen) {
            Button(
                onClick = onClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            ) {
                Text(text = stringResource(buttonTextRes))
            }
        }
    }
}

@Composable
fun OnboardingNavButton(
    onClick: () -> Unit,
    modifier: Modifier
) {
    IconButton(
        onClick = onClick,
        modifier = modifier.padding(8.dp)
    ) {
        // With no content description, accessibility services announce no label for this button.
        Icon(imageVector = Icons.Default.Close, contentDescription = null)
    }
}

@Composable
fun OnboardingScreen(
    onStart: () -> Unit,
    onClose: (Boolean) -> Unit,
    onPageDisplay: (Int) -> Unit,
    onPageClose: (Int, Int) -> Unit,
    onFinishOnboarding: () -> Unit,
    onNext: (Int) -> Unit,
    pages: ImmutableList<OnboardingContent>,
    modifier: Modifier = Modifier
) {
    // Holding the latest lambdas lets the effect below call them without restarting when the
    // caller passes new lambda instances.
    val currentOnStart by rememberUpdatedState(onStart)
    val currentOnClose by rememberUpdatedState(onClose)

    // Keyed on pages, so onStart runs when the screen enters composition and again whenever an
    // unequal pages list arrives. onClose(false) runs when the screen leaves composition, or just
    // before such a restart.
    DisposableEffect(pages) {
        currentOnStart()
        onDispose { currentOnClose(false) }
    }

    Column(
        modifier = modifier.fillMaxSize()
    ) {
        // The close icon ends onboarding through onFinishOnboarding; onClose is reported only from
        // the effect above.
        OnboardingNavButton(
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
@OptIn(ExperimentalFoundationApi::class)
fun OnboardingPager(
    onPageDisplay: (Int) -> Unit,
    onPageClose: (Int, Int) -> Unit,
    onNext: (Int) -> Unit,
    pages: ImmutableList<OnboardingContent>,
    modifier: Modifier
) {
    val pagerState = rememberPagerState { pages.size }
    // animateScrollToPage suspends, so the button's click handler launches it in this scope, which
    // is tied to the composition.
    val coroutineScope = rememberCoroutineScope()
    val currentOnPageDisplay by rememberUpdatedState(onPageDisplay)
    val currentOnPageClose by rememberUpdatedState(onPageClose)

    // Reports each page when it is shown and again when another page replaces it
    DisposableEffect(pagerState.currentPage) {
        val page = pagerState.currentPage
        currentOnPageDisplay(page)
        // onDispose runs after currentPage has changed but before the new effect starts, so it
        // reports the captured old page and the new one. Swiping from 0 to 1 calls onPageClose(0,
        // 1) and then onPageDisplay(1); when the pager leaves composition, both arguments can be
        // the same page.
        onDispose { currentOnPageClose(page, pagerState.currentPage) }
    }

    Column(modifier = modifier) {
        // weight(1f) gives the pager all the height left after the indicator and button are
        // measured.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1f)
        ) { pageIndex ->
            OnboardingPageItem(page = pages[pageIndex])
        }

        // pages is indexed with currentPage, so the list must hold at least one page.
        OnboardingPageLayout(
            currentPage = pagerState.currentPage,
            pageCount = pages.size,
            buttonTextRes = pages[pagerState.currentPage].buttonTextRes,
            onClick = {
                onNext(pagerState.currentPage)
                coroutineScope.launch {
                    // onNext has already been called with the page shown before this scroll, for
                    // example 2 when moving toward page 3.
                    pagerState.animateScrollToPage(pagerState.currentPage + 1)
                }
            }
        )
    }
}

@Composable
fun OnboardingHeader(
    @StringRes titleRes: Int,
    @StringRes fallbackTitleRes: Int,
    @StringRes descriptionRes: Int,
    modifier: Modifier
) {
    val context = LocalContext.current

    Box(modifier = modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
            // The highlight color is read from a fixed color resource id on each composition.
            val highlightColor = Color(ContextCompat.getColor(context, 2131099829))
            // The part of the title between <! and !> is drawn in the highlight color
            val markupRegex = Regex("(.*)<!(.*)!>(.*)")
            val title = context.resources.getString(titleRes)
            // The groups split a title such as "Save <!more!> today" into "Save ", "more" and "
            // today", and only the middle group gets the highlight style.
            val match = markupRegex.find(title)
            val annotatedTitle = if (match != null) {
                val groups = match.groupValues
                buildAnnotatedString {
                    append(groups[1])
                    withStyle(SpanStyle(color = highlightColor)) {
                        append(groups[2])
                    }
                    append(groups[3])
                }
            } else {
                // A title without the markers is not shown at all; the fallback title is displayed
                // in its place, unstyled.
                buildAnnotatedString {
                    append(context.resources.getString(fallbackTitleRes))
                }
            }

            // Both texts are capped at three lines and end with an ellipsis when longer.
            Text(
                text = annotatedTitle,
                modifier = Modifier.padding(vertical = 8.dp),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = MaterialTheme.typography.h4
            )

            Text(
                text = stringResource(descriptionRes),
                modifier = Modifier.padding(vertical = 8.dp),
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = MaterialTheme.typography.body1
            )
        }
    }
}

@Composable
fun OnboardingPageItem(
    page: OnboardingContent
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column {
            // The image fills the width and 60 percent of the height offered to this column.
            // FillWidth scales it to that width while keeping its aspect ratio.
            Image(
                painter = painterResource(page.imageRes),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.6f),
                contentScale = ContentScale.FillWidth
            )

            val header = page.header
            // Pages without a header show only the image.
            if (header != null) {
                OnboardingHeader(
                    titleRes = header.titleRes,
                    fallbackTitleRes = header.fallbackTitleRes,
                    descriptionRes = header.descriptionRes,
                    modifier = Modifier.fillMaxHeight(0.4f)
                )
            }
        }
    }
}
