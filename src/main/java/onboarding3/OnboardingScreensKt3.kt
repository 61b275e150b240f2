/*
 * Builds a Compose onboarding flow: a pager of pages over an animated vertical gradient, with a
 * close icon, a page indicator with a per-page action button, and a modal bottom sheet of sign-up
 * choices. showOnboardingPager holds the sheet and pager state and hands the pager state to
 * showPageList, which draws pages through showPageSurface and the footer through
 * showProgressIndicator. The caller's showBottomSheet flag drives the sheet, and sheet visibility
 * is reported back through a callback so the caller can keep the flag in step. Timing callbacks
 * report, in milliseconds, how long the pager and each page stayed on screen.
 */
package onboarding3

import android.os.SystemClock
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.compose.OutlinedIconButton
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import de.belnoza.belnoza.R
import java.util.concurrent.TimeUnit
import app.ui.compose.PageIndicator
import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegistrationContract
import auth.AuthMethod
import auth.AuthSource
import de.belnoza.ui.main.onboarding.OnboardingScreen2.Onboarding15
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch

/**
 * Footer under the pager: the dot indicator marks currentPage out of pageCount, and the button
 * below it shows the current page's label and runs onButtonClick.
 */
@Composable
fun showProgressIndicator(
    currentPage: Int,
    pageCount: Int,
    buttonText: Int?,
    onButtonClick: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        PageIndicator(
            currentPage,
            pageCount,
            Modifier.height(16.dp),
            inactiveColor = Color(0xFF8C8C8C),
            activeColor = Color.Black,
        )
        // buttonText is a string resource id, and the non-null assertion makes it required for
        // every page.
        val buttonTextRes = buttonText!!
        Button(
            onClick = onButtonClick,
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFF267A9C)),
        ) {
            Text(text = stringResource(buttonTextRes))
        }
    }
}

@Composable
fun showTextWithAction(onClick: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // The alpha check compares content luminance with the theme. In a light theme, black
        // content (luminance 0) fails the check and the text gets 0.6 alpha, while white content
        // (luminance 1) passes and gets 0.74.
        val contentColor = LocalContentColor.current
        // Stronger alpha when the content color contrasts with the theme
        val textAlpha = if (
            if (MaterialTheme.colors.isLight) contentColor.luminance() > 0.5 else contentColor.luminance() < 0.5
        ) 0.74f else 0.6f
        Text(
            text = stringResource(2131886126),
            modifier = Modifier.fillMaxWidth().alpha(textAlpha),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption,
        )
        OutlinedButton(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            content = { Text(text = stringResource(R.string.log_in)) },
        )
    }
}

@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
fun showOnboardingPager(
    onStart: () -> Unit,
    onClose: (Long) -> Unit,
    onPageDisplay: (Int) -> Unit,
    onPageClose: (Long, Int) -> Unit,
    onFinishOnboarding: () -> Unit,
    showBottomSheet: Boolean,
    onBottomSheetVisibilityChange: (Boolean) -> Unit,
    registerFeatureAvailability: Onboarding15.RegisterFeatureAvailability,
    onLogin: () -> Unit,
    pages: ImmutableList<Onboarding15.Page>,
    modifier: Modifier = Modifier,
    initialSheetValue: ModalBottomSheetValue = ModalBottomSheetValue.Hidden,
) {
    // The callbacks are wrapped in updated state so the long-lived effects below always call the
    // newest lambdas without restarting, which would otherwise log false start and close events.
    val currentOnStart by rememberUpdatedState(onStart)
    val currentOnClose by rememberUpdatedState(onClose)
    val currentOnBottomSheetVisibilityChange by rememberUpdatedState(onBottomSheetVisibilityChange)
    // Keyed on pages, so a new page list ends the current session and starts a new one. onClose
    // receives the elapsed milliseconds from the monotonic clock. For example, a start at 10 000
    // and a dispose at 14 500 report 4500.
    DisposableEffect(pages) {
        val startedAt = SystemClock.elapsedRealtime()
        currentOnStart()
        onDispose { currentOnClose(SystemClock.elapsedRealtime() - startedAt) }
    }
    val scope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(initialValue = initialSheetValue)
    // Turns the external flag into sheet animations. The effect restarts only when the flag
    // changes.
    LaunchedEffect(showBottomSheet) {
        if (showBottomSheet) sheetState.show() else sheetState.hide()
    }
    // Reports every visibility change, including hides done by swipe or back press, so the
    // caller's flag can follow the sheet.
    LaunchedEffect(sheetState.isVisible) {
        currentOnBottomSheetVisibilityChange(sheetState.isVisible)
    }
    // While the sheet is open, back closes the sheet instead of leaving the screen. Once it is
    // hidden, the handler is disabled and back falls through.
    BackHandler(enabled = sheetState.isVisible) {
        scope.launch { sheetState.hide() }
    }
    // Short screens drop the pager's top padding. A height of 470dp gives 0dp padding, while 640dp
    // gives 48dp.
    val isSmallScreen = LocalConfiguration.current.screenHeightDp.dp < 480.dp
    // The page count lambda is read lazily, so the pager follows the current size of pages.
    val pagerState = rememberPagerState { pages.size }
    // Both gradient ends follow the settled current page with a soft spring (stiffness 50), so the
    // background blends slowly between page colours.
    val gradientStartColor by animateColorAsState(
        targetValue = Color(pages[pagerState.currentPage].gradientStartColor),
        animationSpec = spring(stiffness = 50f),
        label = "gradient start color",
    )
    val gradientEndColor by animateColorAsState(
        targetValue = Color(pages[pagerState.currentPage].gradientEndColor),
        animationSpec = spring(stiffness = 50f),
        label = "gradient end color",
    )
    // The pager content sits behind the sheet. The sheet holds the sign-up options and uses the
    // same finish callback as the close icon.
    ModalBottomSheetLayout(
        sheetContent = {
            showOnboardingButtons(onFinishOnboarding, registerFeatureAvailability, onLogin)
        },
        modifier = Modifier.fillMaxSize(),
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        sheetElevation = 0.1.dp,
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Brush.verticalGradient(listOf(gradientStartColor, gradientEndColor))),
        ) {
            // The pager state is created here and passed down, so the gradient and the pager read
            // the same current page.
            showPageList(
                onPageDisplay,
                onPageClose,
                pages,
                pagerState,
                Modifier.padding(top = if (isSmallScreen) 0.dp else 48.dp),
            )
            // The close icon finishes onboarding directly and skips the sheet.
            showActionButton(onFinishOnboarding, Modifier.align(Alignment.TopEnd))
        }
    }
}

@Composable
fun showOnboardingButtons(
    onRegistrationFinished: () -> Unit,
    registerFeatureAvailability: Onboarding15.RegisterFeatureAvailability,
    onLogin: () -> Unit,
) {
    // The result of the registration contract is ignored: any return from the registration screen
    // counts as finished.
    val registrationLauncher = rememberLauncherForActivityResult(AccountRegistrationContract()) {
        onRegistrationFinished()
    }
    Column(
        modifier = Modifier.padding(horizontal = 32.dp, vertical = 16.dp).fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Small rounded bar drawn at the top of the sheet.
        Box(
            modifier = Modifier
                .width(48.dp)
                .height(5.dp)
                .background(colorResource(2131100576), RoundedCornerShape(19.dp)),
        )
        Text(
            text = stringResource(2131887157),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h5,
        )
        // Each availability flag controls whether one provider button is shown. The email option
        // below is always shown.
        if (registerFeatureAvailability.isKlarnaRegisterAvailable) {
            // Only this button overrides the default colours and content colour.
            OutlinedIconButton(
                textResId = 2131886364,
                iconResId = 2131231557,
                onClick = { registrationLauncher.launch(AuthMethod.Klarna(AuthSource.ONBOARDING, false)) },
                colors = ButtonDefaults.buttonColors(),
                contentColor = colorResource(2131099914),
            )
        }
        if (registerFeatureAvailability.isGoogleRegisterAvailable) {
            OutlinedIconButton(
                textResId = 2131886363,
                iconResId = 2131231500,
                onClick = { registrationLauncher.launch(AuthMethod.Google(AuthSource.ONBOARDING)) },
            )
        }

        OutlinedIconButton(
            textResId = 2131886362,
            iconResId = 2131231310,
            onClick = { registrationLauncher.launch(AuthMethod.Email(AuthSource.ONBOARDING)) },
        )

        // Caption and log-in button for users who already have an account.
        showTextWithAction(onLogin)
    }
}

@Composable
fun showActionButton(
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // The close icon has no content description, so screen readers get no label for it.
    IconButton(
        onClick = onClick,
        modifier = modifier.padding(8.dp),
        content = { Icon(Icons.Filled.Close, contentDescription = null) }
    )
}

@Composable
fun showPageSurface(page: Onboarding15.Page) {
    // The title and description are pinned to the bottom of the page area.
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        showTitleAndSubtitle(page.title, page.description, Modifier.align(Alignment.BottomCenter))
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun showPageList(
    onPageDisplay: (Int) -> Unit,
    onPageClose: (Long, Int) -> Unit,
    pages: ImmutableList<Onboarding15.Page>,
    pagerState: PagerState,
    modifier: Modifier,
) {
    val scope = rememberCoroutineScope()
    val currentOnPageDisplay by rememberUpdatedState(onPageDisplay)
    val currentOnPageClose by rememberUpdatedState(onPageClose)
    // Reading currentPage here re-keys the effect on each settled page change, so each page gets
    // its own display/close pair.
    val currentPage = pagerState.currentPage
    DisposableEffect(currentPage) {
        // The index is captured at start, so the close event reports the page that was shown, not
        // the page that replaced it.
        val displayedPage = pagerState.currentPage
        val startTime = System.nanoTime()
        currentOnPageDisplay(displayedPage)
        // Elapsed nanoseconds are converted to whole milliseconds, truncating. For example, 2 500
        // 400 000 ns reports 2500 ms.
        onDispose { currentOnPageClose(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime), displayedPage) }
    }
    Column(
        modifier = modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Horizontal padding of 48dp lets the neighbouring pages show at the sides. The pager
        // takes all vertical space left after the footer.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(horizontal = 48.dp),
            pageSpacing = 16.dp,
        ) { page ->
            showPageSurface(pages[page])
        }
        // The footer label and action come from the current page. They change once a swipe
        // settles, not while it is in progress.
        showProgressIndicator(
            pagerState.currentPage,
            pages.size,
            pages[pagerState.currentPage].actionButton.text,
        ) {
            // A page with its own action runs it. Otherwise the button moves to the next page, so
            // on page 0 of 3 a null action scrolls to page 1.
            val action = pages[pagerState.currentPage].actionButton.action
            if (action != null) action() else scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
        }
    }
}

@Composable
fun showTitleAndSubtitle(title: Int, subtitle: Int, modifier: Modifier) {
    Column(modifier = modifier) {
        // Title and subtitle are each capped at three lines with an ellipsis, which keeps long
        // translations inside the page.
        Text(
            text = stringResource(title),
            modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
            color = Color.Black,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = MaterialTheme.typography.h4,
        )
        Text(
            text = stringResource(subtitle),
            modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
            color = Color.Black,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = MaterialTheme.typography.body1,
        )
    }
}
