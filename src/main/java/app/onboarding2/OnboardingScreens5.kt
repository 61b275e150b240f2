/*
 * Builds the Compose UI for an onboarding flow: a gradient-backed column with a top-end icon
 * button above a horizontal pager of image-and-text pages, then a page indicator and an optional
 * advance button. OnboardingFlow times the whole flow through a DisposableEffect keyed on the page
 * list. PagerContent times each visible page through a second effect keyed on the current page.
 * The advance button reports the current index to onNext before animating the pager one page
 * forward. Callbacks are wrapped in rememberUpdatedState so that both effects call the newest
 * lambdas without restarting.
 */
package app.onboarding2

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.ExperimentalFoundationApi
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import de.belnoza.ui.main.onboarding.OnboardingScreen2.Onboarding7.Page
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch

/**
 * The 480 dp threshold is compared against the configuration's screen height in dp; for example, a
 * 400 dp tall window shows only the indicator.
 */
@Composable fun PageContent(currentPage: Int, pageCount: Int, buttonText: Int, onNext: () -> Unit) {
	// the next button is left out on short screens
	val isSmallScreen = LocalConfiguration.current.screenHeightDp < 480

	Column(
		modifier = Modifier.fillMaxWidth().padding(16.dp),
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		PageIndicator(
			modifier = Modifier.height(16.dp),
			currentPage = currentPage,
			pageCount = pageCount,
			color = Color(0xFF_8C_8C_8C),
			selectedColor = Color.Black
		)
		if (!isSmallScreen) {
			Button(
				onClick = onNext,
				modifier = Modifier.fillMaxWidth().padding(16.dp),
				colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFF_26_7A_9C))
			) {
				// Because the target state is the resolved label string, the content animates only
				// when the next page's button text differs from the current one.
				AnimatedContent(
					targetState = rememberButtonLabel(stringResource(buttonText)),
					label = "bottom navigation button content change"
				) { label ->
					Text(text = label)
				}
			}
		}
	}
}

/**
 * Draws a close icon, with no content description, inside 8 dp of padding. OnboardingFlow wires
 * its click to onFinishOnboarding.
 */
@Composable fun NextButton(
	onClick: () -> Unit,
	modifier: Modifier = Modifier
) = IconButton(onClick = onClick, modifier = modifier.padding(8.dp)) {
	Icon(imageVector = Icons.Default.Close, contentDescription = null)
}

@Composable fun OnboardingFlow(
	onStart: () -> Unit, onClose: (closedAt: Long) -> Unit,
	onPageDisplay: (Int) -> Unit, onPageClose: (showStart: Long, Int) -> Unit,
	onFinishOnboarding: () -> Unit, onNext: (page: Int) -> Unit,
	pages: ImmutableList<Page>, modifier: Modifier = Modifier
) {
	val start by rememberUpdatedState(onStart)
	// Kept as the State object rather than delegated, so the holder itself goes to
	// ElapsedTimeDisposable and reads the latest onClose whenever it is used.
	val close = rememberUpdatedState(onClose)

	// Keyed on pages, so the timer restarts only when a different list is supplied. Recomposition
	// with new callbacks does not restart it.
	DisposableEffect(pages) {
		val showStart = System.nanoTime()
		start()
		ElapsedTimeDisposable(showStart, close)
	}
	Column(modifier = modifier.fillMaxSize().drawBehind(GradientBackground)) {
		NextButton(
			onClick = onFinishOnboarding,
			modifier = Modifier.align(Alignment.End)
		)
		PagerContent(
			onPageDisplay = onPageDisplay,
			onPageClose = onPageClose,
			onNext = onNext,
			pages = pages,
			modifier = Modifier.fillMaxSize()
		)
	}
}

@OptIn(ExperimentalFoundationApi::class)
@Composable fun PagerContent(
	onPageDisplay: (Int) -> Unit, onPageClose: (showStart: Long, Int) -> Unit,
	onNext: (page: Int) -> Unit,
	pages: ImmutableList<Page>, modifier: Modifier = Modifier
) {
	// The page count is supplied as a lambda that reads pages.size.
	val pagerState = rememberPagerState { pages.size }
	val scope = rememberCoroutineScope()
	val onDisplay by rememberUpdatedState(onPageDisplay)
	val onClose = rememberUpdatedState(onPageClose)

	// Reading currentPage during composition subscribes to it. Each page change then disposes the
	// previous effect, closing that page's timing, before starting a new one.
	val page = pagerState.currentPage
	DisposableEffect(page) {
		val onDisplayStart = System.nanoTime()
		onDisplay(pagerState.currentPage)
		PageElapsedTimeDisposable(onDisplayStart, pagerState, onClose)
	}

	Column(modifier = modifier) {
		HorizontalPager(
			state = pagerState,
			modifier = Modifier.weight(1f)
		) { index ->
			PageItem(pages[index])
		}
		// buttonText is looked up from the page the pager currently reports, so the label follows
		// swipes as well as button presses.
		PageContent(
			currentPage = pagerState.currentPage,
			pageCount = pages.size,
			buttonText = pages[pagerState.currentPage].buttonText,
			onNext = {
				scope.launch {
					// The index is reported before scrolling. For example, pressing the button on
					// page 1 sends onNext(1) and then animates toward page 2.
					onNext(pagerState.currentPage)
					pagerState.animateScrollToPage(pagerState.currentPage + 1)
				}
			}
		)
	}
}

/**
 * Both texts are centred and capped at three lines with an ellipsis. The title uses bold h4 and
 * the description uses body1.
 */
@Composable fun PageTexts(@StringRes title: Int, @StringRes description: Int, modifier: Modifier = Modifier) {
	Column(modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
		Text(
			modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
			text = stringResource(title),
			color = Color.Black,
			fontWeight = FontWeight.Bold,
			textAlign = TextAlign.Center,
			overflow = TextOverflow.Ellipsis,
			maxLines = 3,
			style = MaterialTheme.typography.h4
		)
		Text(
			modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
			text = stringResource(description),
			color = Color.Black,
			textAlign = TextAlign.Center,
			overflow = TextOverflow.Ellipsis,
			maxLines = 3,
			style = MaterialTheme.typography.body1
		)
	}
}

@Composable fun PageItem(page: Page) {
	Column(
		modifier = Modifier.fillMaxSize(),
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		// The weights split this column's height 0.6/0.4 between the image and the texts. When
		// welcomeText is null, the image is the only weighted child and takes all of the height.
		Column {
			Image(
				painter = painterResource(page.image),
				contentDescription = null,
				modifier = Modifier.fillMaxWidth().weight(0.6f),
				contentScale = ContentScale.FillWidth
			)

			// welcomeText is destructured into its first two components, which are passed on as
			// the title and description string resources.
			page.welcomeText?.let { (title, description) ->
				PageTexts(
					title, description,
					modifier = Modifier.weight(0.4f)
				)
			}
		}
	}
}


/**
 * linearGradient with no offsets runs diagonally from the top-left toward the bottom-right. The
 * colour is solid before the 0.3 stop, blends between the two stops, and is solid again after 0.7.
 */
private val GradientBackground: DrawScope.() -> Unit = {

	drawRect(
		Brush.linearGradient(
			0.3F to Color(0xFF_C6_E9_FF),
			0.7F to Color(0xFF_FF_B3_C7)
		)
	)
}
