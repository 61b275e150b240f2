/*
 * Draws a spotlight-style onboarding pager: a full-screen dim layer with a see-through cutout over
 * the current page's bounding box, plus a narrow card placed over that box. Two disposable effects
 * report timing, one for the whole pager and one restarted per page index. showPageContent
 * measures the card and uses clampOffset to keep it on screen, and showPageHeader fills it.
 */
package app.onboarding2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.text.TextResource
import app.ui.compose.PageIndicator
import com.bumptech.glide.manager.a_2
import de.belnoza.belnoza.R
import de.belnoza.ui.main.OnboardingState
import kotlinx.collections.immutable.ImmutableList
import kotlin.math.roundToInt

@Composable
fun showOnboardingPager(
    onStart: () -> Unit,
    onClose: (Long) -> Unit,
    onPageDisplay: (Int) -> Unit,
    onPageClose: (Int, Long) -> Unit,
    pageIndex: Int,
    pages: ImmutableList<OnboardingState.Page>,
    modifier: Modifier = Modifier,
) {
    // rememberUpdatedState lets the effects below, which do not restart when these lambdas change,
    // still call the newest ones.
    val currentOnStart = rememberUpdatedState(onStart)
    val currentOnClose = rememberUpdatedState(onClose)
    // Keyed on Unit, so it runs once on entering composition; onStart fires at once and
    // DisposeTimer reports the total milliseconds to onClose on leaving.
    DisposableEffect(Unit) {
        val startNanos = System.nanoTime()
        currentOnStart.value()
        DisposeTimer(startNanos, currentOnClose)
    }

    val currentOnPageDisplay = rememberUpdatedState(onPageDisplay)
    val currentOnPageClose = rememberUpdatedState(onPageClose)
    // Each pageIndex change disposes the previous effect first, then announces the new index and
    // captures a fresh start time for that page.
    DisposableEffect(pageIndex) {
        val startNanos = System.nanoTime()
        currentOnPageDisplay.value(pageIndex)
        PageIndexDurationEffect(startNanos, pageIndex, currentOnPageClose)
    }

    Box(modifier.fillMaxSize()) {
        // Every page stays composed, but only the one matching pageIndex is visible, so two pages
        // can briefly overlap while fading.
        pages.forEachIndexed { index, page ->
            AnimatedVisibility(
                visible = index == pageIndex,
                enter = fadeIn(spring(stiffness = 400f)),
                exit = fadeOut(spring(stiffness = 400f))
            ) {
                // The overlay fills the screen, so a tap anywhere, the cutout included, calls the
                // page's overlay handler.
                val onOverlayTap = { _: Offset -> page.onOverlayClick() }
                showPageOverlay(
                    page.boundingBox,
                    Modifier.pointerInput(onOverlayTap) { detectTapGestures(onTap = onOverlayTap) }
                )
            }
            // The stiffer spring (1500 vs 400) lets the card fade faster than the dim layer;
            // declared later in the Box, it draws above the overlay.
            AnimatedVisibility(
                visible = index == pageIndex,
                enter = fadeIn(spring(stiffness = 1500f)),
                exit = fadeOut(spring(stiffness = 1500f))
            ) {
                showPageContent(page.boundingBox) {
                    showPageHeader(page.text, page.onAction, page.actionText, pageIndex, pages.size)
                }
            }
        }
    }
}

@Composable
fun showPageOverlay(
    boundingBox: OnboardingState.Page.BoundingBox,
    modifier: Modifier = Modifier
) {
    val dimmedColor = colorResource(R.color.color_onboarding_overlay)

    // Alpha below 1 draws into an offscreen layer, so the cleared cutout stays see-through
    Canvas(modifier.fillMaxSize().graphicsLayer(alpha = 0.99f)) {
        // The dim fill must come first, since the Clear rectangle then erases that region into a
        // hole.
        drawRect(dimmedColor)
        drawRect(
            color = Color.Transparent,
            topLeft = boundingBox.topLeft,
            size = boundingBox.size,
            blendMode = BlendMode.Clear
        )
    }
}

@Composable
fun showPageContent(
    boundingBox: OnboardingState.Page.BoundingBox,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    val density = LocalDensity.current
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    // clampOffset works in pixels, matching the measured placeable's width.
    val screenWidthPx = with(density) { screenWidth.roundToPx() }
    // Limit width to 60% of the screen width
    Surface(
        content = content,
        modifier = modifier
            .widthIn(max = screenWidth * 0.6f)
            .layout { measurable, constraints ->
                val placeable = measurable.measure(constraints)
                // Centers the card on the bounding box: a box at x 100, width 200, with a card 400
                // wide gives 100 + (200 - 400) / 2 = 0.
                val xOffsetCandidate =
                    (boundingBox.topLeft.x + (boundingBox.size.width - placeable.width) / 2).roundToInt()
                // widthIn keeps the card at most 60% of the screen, which stays within the limit
                // clampOffset enforces before throwing.
                val xOffset = clampOffset(xOffsetCandidate, screenWidthPx, placeable.width)
                // The reported size is the card's own; only its horizontal placement shifts.
                layout(placeable.width, placeable.height) {
                    placeable.place(xOffset, 0)
                }
            }
            .clip(RoundedCornerShape(8.dp))
    )
}

@Composable
fun showPageHeader(
    headerTitle: TextResource,
    onAccept: () -> Unit,
    acceptButtonText: TextResource?,
    pageIndex: Int,
    pageCount: Int,
    modifier: Modifier = Modifier
) {
    Column(modifier.fillMaxWidth().padding(16.dp)) {
        Text(a_2.h(headerTitle), Modifier.fillMaxWidth())
        // Without action text the page shows only its title, with no indicator or button.
        if (acceptButtonText != null) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                PageIndicator(pageIndex, pageCount)
                TextButton(onClick = onAccept) {
                    Text(a_2.h(acceptButtonText))
                }
            }
        }
    }
}

/**
 * Moves candidate into 0..containerWidth - contentWidth and throws IllegalStateException if the
 * content is wider than the container. With container 1080 and content 600: 300 stays, -30 becomes
 * 0, 700 becomes 480.
 */
fun clampOffset(candidate: Int, containerWidth: Int, contentWidth: Int): Int {
    if (containerWidth < contentWidth)
        error("Content is wider than screen width")

    var current = candidate
    // The clamping branches recurse with an in-range value, which the first branch returns, so
    // recursion is at most one level deep.
    when {
        //Case 1: Container fits candidate position, use candidate
        (current in 0..containerWidth - contentWidth) -> return current
        //Case 2: Candidate is negative, use clamp to leftmost position
        current < 0 -> return clampOffset(0, containerWidth, contentWidth)
        //Case 3: Remaining spaceRight is smaller than popup, use clamp to rightmost position
        current + contentWidth > containerWidth -> return clampOffset(
            containerWidth - contentWidth,
            containerWidth,
            contentWidth
        )
        //Should never happen
        else -> error("Unknown case: xOffsetCandidate=$current, screenWidthPx=$containerWidth, placeableWidthPx=$contentWidth")
    }
}
