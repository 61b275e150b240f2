/*
 * Lays out the onboarding tour in Compose: OnboardingScreen draws a white full-size column with a
 * close button above the pager section and times how long the screen stays composed.
 * OnboardingPagerContent owns the PagerState and coroutine scope, renders one IntroPage per pager
 * page, and reports each page's display and visible duration through a DisposableEffect keyed on
 * the current page. Under the pager, OnboardingPageView shows the indicator and a next button
 * whose handler reports the current index and then animates one page forward. Callbacks used
 * inside effects are read through rememberUpdatedState.
 */
package onboarding3

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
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
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import de.belnoza.ui.main.onboarding.OnboardingScreen2.Onboarding7.Page as IntroPage
import app.ui.compose.PageIndicator
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch

/**
 * Bottom controls for the pager: a page indicator that is always shown, plus a full-width next
 * button labelled labelRes unless the screen is short.
 */
@Composable
fun OnboardingPageView(index: Int, size: Int, labelRes: Int, onNext: () -> Unit) {
    // Check configuration for height
    val config = LocalConfiguration.current
    // 0x1e0 is 480 dp, so a screen 400 dp tall counts as small and one 480 dp tall does not.
    val isSmallScreen = config.screenHeightDp < 0x1e0
    
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(0x10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Page indicators row
        PageIndicator(
            currentPage = index,
            pageCount = size,
            modifier = Modifier.height(0x10.dp),
            inactiveColor = Color(0xFF8C8C8C),
            activeColor = Color.Black
        )

        // Hide the next button on small screens
        if (!isSmallScreen) {
            // Without this button the pager can still be swiped, and the close button still calls
            // onFinishOnboarding.
            Button(
                onClick = onNext, 
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(0x10.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFF267A9C))
            ) {
                Text(text = stringResource(labelRes))
            }
        }
    }
}

/**
 * A close icon button that the caller positions through modifier; 8 dp of padding is added after
 * the caller's modifiers.
 */
@Composable
fun SkipButton(onClick: () -> Unit, modifier: Modifier) {
    IconButton(
        onClick = onClick, 
        modifier = modifier.padding(0x08.dp)
    ) {
        // A null contentDescription gives the icon no spoken label.
        Icon(imageVector = Icons.Filled.Close, contentDescription = null)
    }
}

@Composable
fun OnboardingScreen(
    onStart: () -> Unit, 
    onClose: (Long) -> Unit, 
    onPageDisplay: (Int) -> Unit, 
    onPageClose: (Long, Int) -> Unit, 
    onFinishOnboarding: () -> Unit, 
    onNext: (Int) -> Unit, 
    pages: ImmutableList<IntroPage>, 
    modifier: Modifier = Modifier
) {
    // Hoist callbacks
    val startState = rememberUpdatedState(onStart)
    // Both callbacks are read through State, so the effect below, keyed only on pages, calls the
    // latest lambdas without restarting.
    val closeState = rememberUpdatedState(onClose)
    
    // A new pages list disposes this effect, which reports the elapsed time for the old list, then
    // starts timing again and calls onStart again.
    DisposableEffect(pages) {
        val startTime = System.nanoTime()
        startState.value()
        // Elapsed time is in nanoseconds: an effect started at 1_000 and disposed at 5_000 reports
        // 4_000.
        onDispose { closeState.value(System.nanoTime() - startTime) }
    }
    
    Column(
        modifier = modifier
            .fillMaxSize()
            .drawBehind { drawRect(Color.White) }
    ) {
        // Skip button box
        SkipButton(onClick = onFinishOnboarding, modifier = Modifier.align(Alignment.End))
        
        // Pager content
        OnboardingPagerContent(onPageDisplay, onPageClose, onNext, pages, Modifier.fillMaxSize())
    }
}

@Composable
fun OnboardingPagerContent(
    onPageDisplay: (Int) -> Unit, 
    onPageClose: (Long, Int) -> Unit, 
    onNext: (Int) -> Unit, 
    pages: ImmutableList<IntroPage>, 
    modifier: Modifier
) {
    // The page count comes from pages.size through a lambda, so the pager reads it again when the
    // list changes.
    val pagerState = rememberPagerState { pages.size }
    val scope = rememberCoroutineScope()
    val displayState = rememberUpdatedState(onPageDisplay)
    val pageCloseState = rememberUpdatedState(onPageClose)

    // Report each shown page and how long it stayed visible
    DisposableEffect(pagerState.currentPage) {
        // The page is captured when the effect starts, so onDispose reports the page that was
        // visible rather than the new current page.
        val page = pagerState.currentPage
        val startTime = System.nanoTime()
        displayState.value(page)
        // When currentPage changes, for example from 0 to 1, this dispose reports page 0 with its
        // duration before the new effect calls onPageDisplay(1).
        onDispose { pageCloseState.value(System.nanoTime() - startTime, page) }
    }

    Column(modifier = modifier) {
        // weight(1f) lets the pager fill the height left over after the bottom controls are
        // placed.
        HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
            OnboardingPageContent(pages[page])
        }
        // The button label follows the current page's buttonText, and onNext receives the index
        // before the scroll starts.
        OnboardingPageView(
            pagerState.currentPage,
            pages.size,
            pages[pagerState.currentPage].buttonText,
            onNext = {
                onNext(pagerState.currentPage)
                scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
            }
        )
    }
}

/**
 * The title is set in bold h4 and the description in body1; both are centered and cut with an
 * ellipsis after 3 lines.
 */
@Composable
fun PageTitleAndText(titleRes: Int, textRes: Int, modifier: Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 0x10.dp)
    ) {
        Text(
            text = stringResource(titleRes),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 0x08.dp),
            color = Color.Black,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = MaterialTheme.typography.h4
        )
        Text(
            text = stringResource(textRes),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 0x08.dp),
            color = Color.Black,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = MaterialTheme.typography.body1
        )
    }
}

@Composable
fun OnboardingPageContent(page: IntroPage) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column {
            // The image and the text split the column height 0.6 to 0.4; pages without welcomeText
            // show only the weighted image.
            Image(
                painter = painterResource(page.image),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.6f),
                contentScale = ContentScale.FillWidth
            )
            // Title and text only for pages that have them
            page.welcomeText?.let { text ->
                PageTitleAndText(text.title, text.description, Modifier.weight(0.4f))
            }
        }
    }
}
