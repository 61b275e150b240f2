/*
 * Renders an onboarding overlay for the selected page. A dark scrim covers the screen with a
 * see-through hole over the page's bounding box, and a rounded card sits directly below that box.
 * The card holds the message, a page indicator and an optional button. OnboardingPager picks the
 * page by pageIndex and reports timings in nanoseconds through its callbacks, once for the whole
 * pager and once per displayed page. PageFrame positions the card, and clampXOffset keeps it
 * horizontally on screen.
 */
package onboarding3

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.imagery.ArgedString
import app.imagery.resolveString
import app.ui.compose.PageIndicator
import de.belnoza.ui.main.MainUiState
import kotlinx.collections.immutable.ImmutableList

/**
 * All pages are composed, but only the one whose index equals pageIndex is visible. The pager
 * never changes pageIndex itself; it only reflects the value it is given.
 */
@Composable
internal fun OnboardingPager(
    onStart: () -> Unit,
    onClose: (Long) -> Unit,
    onPageDisplay: (Int) -> Unit,
    onPageClose: (Long, Int) -> Unit,
    pageIndex: Int,
    pages: ImmutableList<MainUiState.OnboardingState.Page>,
    modifier: Modifier = Modifier,
) {
    // report the start of the onboarding and the time spent in it
    val currentOnStart by rememberUpdatedState(onStart)
    val currentOnClose by rememberUpdatedState(onClose)
    // Keyed on Unit, so onStart runs once when the pager enters composition and onClose runs once
    // when it leaves. rememberUpdatedState makes onDispose call the latest callbacks rather than
    // those captured at first composition.
    DisposableEffect(Unit) {
        currentOnStart()
        val startTime = System.nanoTime()
        onDispose { currentOnClose(System.nanoTime() - startTime) }
    }

    // track the time in the current page and report it up
    val currentOnPageDisplay by rememberUpdatedState(onPageDisplay)
    val currentOnPageClose by rememberUpdatedState(onPageClose)
    // Keyed on pageIndex, so a change disposes the old effect before starting the new one. For
    // example, moving from 0 to 1 calls onPageClose(elapsed, 0) and then onPageDisplay(1); each
    // onDispose reports the index captured by its own effect.
    DisposableEffect(pageIndex) {
        val startTime = System.nanoTime()
        currentOnPageDisplay(pageIndex)
        onDispose { currentOnPageClose(System.nanoTime() - startTime, pageIndex) }
    }

    Box(modifier = modifier.fillMaxSize()) {
        // The scrim and the card are animated separately: the scrim fades on a softer spring
        // (stiffness 400) and the card on a stiffer, quicker one (1500).
        pages.forEachIndexed { index, page ->
            AnimatedVisibility(
                visible = index == pageIndex,
                enter = fadeIn(spring(stiffness = 400f)),
                exit = fadeOut(spring(stiffness = 400f)),
            ) {
                PageBackground(page.boundingBox)
            }
            AnimatedVisibility(
                visible = index == pageIndex,
                enter = fadeIn(spring(stiffness = 1500f)),
                exit = fadeOut(spring(stiffness = 1500f)),
            ) {
                PageFrame(page.boundingBox) {
                    OnboardingContent(
                        text = page.message,
                        onButtonClick = page.callback,
                        buttonText = page.buttonText,
                        currentPage = pageIndex,
                        pageCount = pages.size,
                    )
                }
            }
        }
    }
}

/**
 * Fills the area with the scrim colour and then clears the bounding-box rectangle, leaving a hole
 * over the highlighted element. The box's x, y, width and height are used directly as pixels.
 */
@Composable
internal fun PageBackground(
    boundingBox: MainUiState.OnboardingState.Page.BoundingBox,
    modifier: Modifier = Modifier,
) {
    val scrimColor = colorResource(2131099917)
    // An alpha just under 1 makes graphicsLayer composite offscreen while leaving the scrim
    // visually unchanged.
    Canvas(
        // the extra layer lets the cut-out clear only the scrim
        modifier = modifier
            .fillMaxSize()
            .graphicsLayer(alpha = 0.99f),
    ) {
        drawRect(color = scrimColor)
        // BlendMode.Clear zeroes these pixels whatever the colour is, so it must come after the
        // scrim rectangle it erases.
        drawRect(
            color = Color.Transparent,
            topLeft = Offset(boundingBox.x.toFloat(), boundingBox.y.toFloat()),
            size = Size(boundingBox.width.toFloat(), boundingBox.height.toFloat()),
            blendMode = BlendMode.Clear,
        )
    }
}

/**
 * Caps the card at 60% of the screen width. Its top edge goes at the bottom of the bounding box
 * and its left edge at the box's x, shifted to stay on screen. The layout reports the card's own
 * size, so the offset only changes where the card is drawn.
 */
@Composable
internal fun PageFrame(
    boundingBox: MainUiState.OnboardingState.Page.BoundingBox,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    val density = LocalDensity.current
    val screenWidthDp = LocalConfiguration.current.screenWidthDp.toFloat()
    // Screen width in pixels, the unit clampXOffset compares against; for example, 360dp at
    // density 2 is 720px, which caps the card at 432px.
    val screenWidthPx = with(density) { screenWidthDp.dp.roundToPx() }
    Surface(
        modifier = modifier
            .widthIn(max = (screenWidthDp * 0.6f).dp)
            .layout { measurable, constraints ->
                val placeable = measurable.measure(constraints)
                // keep the frame horizontally inside the screen
                val xOffset = clampXOffset(boundingBox.x.toInt(), screenWidthPx, placeable.width)
                layout(placeable.width, placeable.height) {
                    placeable.place(xOffset, (boundingBox.y + boundingBox.height).toInt())
                }
            }
            .clip(RoundedCornerShape(8.dp)),
        content = content,
    )
}

/**
 * Shows the resolved message. The row with the indicator on the left and the button on the right
 * appears only when buttonText is non-null, so such pages show neither an indicator nor a way to
 * trigger onButtonClick.
 */
@Composable
internal fun OnboardingContent(
    text: ArgedString,
    onButtonClick: () -> Unit,
    buttonText: ArgedString?,
    currentPage: Int,
    pageCount: Int,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
    ) {
        Text(
            text = resolveString(text),
            modifier = Modifier.fillMaxWidth(),
        )
        if (buttonText != null) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                PageIndicator(currentPage, pageCount)
                Button(
                    onClick = onButtonClick,
                ) { Text(resolveString(buttonText)) }
            }
        }
    }
}

/**
 * Returns the candidate if the card fits between 0 and the screen width. Otherwise it snaps the
 * candidate to the nearer edge and recurses once, and that call returns at the first check because
 * the snapped value fits.
 */
private fun clampXOffset(
    xOffsetCandidate: Int,
    screenWidthPx: Int,
    placeableWidthPx: Int,
): Int {
    // Throws IllegalStateException when the card is wider than the screen, since no offset could
    // then fit.
    check(screenWidthPx >= placeableWidthPx) {
        "Content is wider than screen width"
    }
    if (xOffsetCandidate >= 0 && xOffsetCandidate + placeableWidthPx <= screenWidthPx) {
        return xOffsetCandidate
    }
    return when {
        // A negative candidate snaps to the left edge.
        xOffsetCandidate < 0 -> clampXOffset(0, screenWidthPx, placeableWidthPx)
        xOffsetCandidate + placeableWidthPx > screenWidthPx -> {
            // The largest offset that keeps the right edge on screen; it is never negative, thanks
            // to the check above.
            val maxOffsetX = screenWidthPx - placeableWidthPx
            clampXOffset(maxOffsetX, screenWidthPx, placeableWidthPx)
        }

        else -> error(
            "Unknown case: xOffsetCandidate=$xOffsetCandidate, screenWidthPx=$screenWidthPx, placeableWidthPx=$placeableWidthPx"
        )
    }
}
