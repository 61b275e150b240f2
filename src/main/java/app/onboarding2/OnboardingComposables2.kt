/*
 * Builds a Compose onboarding screen: a horizontal pager of image-and-title pages, a finish button
 * at the top right, and a bottom bar with a page indicator and a next button. OnboardingFlow
 * reports when the whole flow starts and stops, and OnboardingPager reports when each page is
 * shown and left. The bottom bar's next action runs in a coroutine scope tied to the pager. Each
 * page's title can mark one span between "<!" and "!>" to be drawn in a highlight colour; if the
 * string has no marker, a fallback title is shown instead.
 */
package app.onboarding2

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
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
import app.ui.compose.PageIndicator
import de.belnoza.ui.main.onboarding.OnboardingScreen2
import kotlinx.coroutines.launch

@Composable
fun OnboardingBottomBar(currentPage: Int, pageCount: Int, @StringRes buttonTextRes: Int, onNext: () -> Unit) {
    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp
    // The value is computed once per composition of this bar and is not recomputed when the height
    // changes. For example, a height of 400 is below 480dp, so the bar shows only the indicator
    // and no next button.
    val isSmallScreen = remember { screenHeight.dp < 480.dp }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PageIndicator(
            currentPage = currentPage,
            pageCount = pageCount,
            modifier = Modifier.height(16.dp)
        )

        if (!isSmallScreen) {
            Button(
                onClick = onNext,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            ) {
                // The resolved label is the animation target, so the crossfade runs only when the
                // text itself changes, such as when a later page uses a different button string.
                AnimatedContent(
                    targetState = stringResource(buttonTextRes),
                    label = "bottom navigation button content change"
                ) { label ->
                    Text(text = label)
                }
            }
        }
    }
}
@Composable
fun OnboardingFlow(
    onStart: () -> Unit,
    onClose: (Long) -> Unit,
    onPageDisplay: (Int) -> Unit,
    onPageClose: (Long, Int) -> Unit,
    onFinishOnboarding: () -> Unit,
    onNext: (Int) -> Unit,
    pages: List<OnboardingScreen2.Onboarding8.Page>,
    modifier: Modifier = Modifier
) {
    // rememberUpdatedState lets the effect below call the latest callbacks without restarting when
    // the caller passes new lambdas.
    val currentOnStart = rememberUpdatedState(onStart)
    val currentOnClose = rememberUpdatedState(onClose)

    // Keyed on pages, so a new page list disposes the running effect and then calls onStart again
    // with a fresh start time. The DisposableEffectResult comes from ElapsedTimeCallbackEffect,
    // which receives that start time and the current close callback.
    DisposableEffect(pages) {
        val startTime = System.nanoTime()
        currentOnStart.value()
        ElapsedTimeCallbackEffect(startTime, currentOnClose)
    }

    Column(
        modifier = modifier.fillMaxSize(),
        horizontalAlignment = Alignment.Start
    ) {
        // Finishes the flow from any page, not only the last one.
        OnboardingNextButton(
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

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OnboardingPager(
    onPageDisplay: (Int) -> Unit,
    onPageClose: (Long, Int) -> Unit,
    onNext: (Int) -> Unit,
    pages: List<OnboardingScreen2.Onboarding8.Page>,
    modifier: Modifier = Modifier
) {
    // pageCount is a lambda, so the pager reads pages.size again whenever it needs the count.
    val pagerState = rememberPagerState(pageCount = { pages.size })
    val coroutineScope = rememberCoroutineScope()
    val currentOnPageDisplay by rememberUpdatedState(onPageDisplay)
    val currentOnPageClose = rememberUpdatedState(onPageClose)

    // Keyed on currentPage, so each page change disposes the previous page's effect, which
    // captured its own startTime, and then reports the new page to onPageDisplay.
    DisposableEffect(pagerState.currentPage) {
        val startTime = System.nanoTime()
        currentOnPageDisplay(pagerState.currentPage)
        ElapsedTimeEffect(startTime, pagerState, currentOnPageClose)
    }

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives the pager all the height the bottom bar does not use.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1f)
        ) { page ->
            OnboardingPageContent(page = pages[page])
        }
        // pages must not be empty, because this line indexes pages with currentPage to get the
        // button text. The click launches advancePage in the remembered scope, which is cancelled
        // when this pager leaves composition.
        OnboardingBottomBar(
            currentPage = pagerState.currentPage,
            pageCount = pages.size,
            buttonTextRes = pages[pagerState.currentPage].buttonText,
            onNext = { coroutineScope.launch { advancePage(pagerState, onNext) } })
    }
}


@Composable
fun OnboardingPageText(
    @StringRes pinkTitleRes: Int,
    @StringRes fallBackTitleRes: Int,
    @StringRes descriptionRes: Int,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // The highlight colour is resolved through ContextCompat on every composition, so it follows
    // the current context's theme and configuration.
    val colorResId = de.belnoza.belnoza.R.color.bui_data_mono_highlighted_value_default
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopCenter
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
        ) {
            val hyphenColor = ContextCompat.getColor(context, colorResId)
            val customColor = Color(hyphenColor)
            // The part between "<!" and "!>" is drawn in the highlight color
            val regex = Regex("(.*)<!(.*)!>(.*)")

            // This is the raw resource string, read before any styling is applied.
            val annotatedString = context.resources.getString(pinkTitleRes)
            var originalString = buildAnnotatedString {
                val matchResult = regex.find(annotatedString)
                // If the markers are missing, the whole title comes from fallBackTitleRes, shown
                // unstyled.
                if (matchResult != null) {
                    append(matchResult.groupValues[1])
                    withStyle(style = SpanStyle(color = customColor)) {
                        append(matchResult.groupValues[2])
                    }
                    append(matchResult.groupValues[3])
                } else {
                    append(context.resources.getString(fallBackTitleRes))
                }
            }
            // The title is limited to three lines and ends with an ellipsis past that; the
            // description below follows the same rule.
            Text(
                text = originalString,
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
                style = MaterialTheme.typography.body2
            )
        }
    }
}

@Composable
fun OnboardingPageContent(page: OnboardingScreen2.Onboarding8.Page) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            horizontalAlignment = Alignment.Start
        ) {
            // The image takes 0.6 of the weighted height and the text takes 0.4. When welcomeText
            // is null, the image is the only weighted child and takes all of that space.
            Image(
                painter = painterResource(id = page.image),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.6f),
                contentScale = ContentScale.FillWidth
            )
            page.welcomeText?.let {
                OnboardingPageText(
                    pinkTitleRes = it.pinkTitle,
                    fallBackTitleRes = it.fallBackTitle,
                    descriptionRes = it.description,
                    modifier = Modifier.weight(0.4f)
                )
            }
        }
    }
}
