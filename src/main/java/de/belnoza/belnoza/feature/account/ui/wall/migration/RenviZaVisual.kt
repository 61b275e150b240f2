/*
 * Renders a full-screen wall: a block of logo tiles above a centered title and a learn-more link,
 * with the wall's buttons below. RenviZaVisual routes back presses to onDismiss, runs onLaunch
 * once and hands the button callbacks to WallScaffold. It then picks the body from style. Grid
 * draws rows of tiles under a gradient fade with RenviZaShimmer overlaid on them, and Carousel
 * shows a pager that keeps scrolling forward. Both bodies draw each bitmap through RenviZaCard and
 * end with the same title and link.
 */
package de.belnoza.belnoza.feature.account.ui.wall.migration

import android.graphics.Bitmap
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.graphics.ColorUtils
import components.WallButtons
import components.WallLinkButton
import components.WallScaffold
import components.WallTopBar
import el.G
import kotlinx.collections.immutable.ImmutableList
import theme.LocalColors
import theme.LocalDimensions
import theme.LocalTypography

/**
 * Draws one 109 by 68 dp tile with the bitmap in a centered 40 dp square. The fill reads the pixel
 * at (2, 2), so each bitmap passed here must be at least 3 by 3 pixels.
 */
@Composable
private fun RenviZaCard(
    bitmap: Bitmap,
    modifier: Modifier = Modifier
) {
    // clip comes before background, so the fill is cut to the rounded corners and does not paint a
    // square behind them.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(LocalDimensions.current.cornerRadius))
            // fill the card with the color at the logo's edge, fully opaque
            .background(Color(ColorUtils.setAlphaComponent(bitmap.getPixel(2, 2), 255)))
            .size(width = 109.dp, height = 68.dp),
        contentAlignment = Alignment.Center
    ) {
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = null,
            modifier = Modifier.size(40.dp)
        )
    }
}

@Composable
private fun RenviZaCardRows(
    cards: ImmutableList<Bitmap>,
    modifier: Modifier = Modifier
) {
    val spacing = 8.dp
    // The gradient runs from this 40 percent tertiary tint at the top to the fully opaque primary
    // background at the bottom.
    val fadeColor = LocalColors.current.background.tertiary.copy(alpha = 0.4f)
    val backgroundColor = LocalColors.current.background.primary.copy(alpha = 1.0f)

    Column(
        modifier = modifier
            // offscreen layer so the overlay is drawn onto the rows only
            .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
            .drawWithContent {
                drawContent()
                // Drawn after drawContent, the gradient covers the tiles, so the lower rows blend
                // into the screen background while the upper rows stay partly visible.
                drawRect(brush = Brush.verticalGradient(listOf(fadeColor, backgroundColor)))
            },
        verticalArrangement = Arrangement.spacedBy(spacing)
    ) {
        // One Row is emitted per element of G(cards), and both rows and tiles are spaced 8 dp
        // apart.
        for (row in G(cards)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(spacing)
            ) {
                for (bitmap in row) {
                    RenviZaCard(
                        bitmap = bitmap,
                        modifier = Modifier
                    )
                }
            }
        }
    }
}

/**
 * The update block runs again when this call recomposes, so setContent is given the latest content
 * lambda.
 */
@Composable
private fun RenviZaOverlay(
    modifier: Modifier,
    content: @Composable () -> Unit
) {
    // hosts the content in its own ComposeView
    AndroidView(
        factory = { context -> ComposeView(context) },
        modifier = modifier,
        update = { view -> view.setContent(content) }
    )
}

@Composable
private fun RenviZaCardPager(
    cards: ImmutableList<Bitmap>,
    pageHeight: Dp,
    modifier: Modifier = Modifier
) {
    // The page count is Int.MAX_VALUE, so the pager can keep advancing, and each page index is
    // mapped back onto a card by the modulo below.
    val pagerState = rememberPagerState { Int.MAX_VALUE }

    // keeps the carousel moving
    LaunchedEffect(Unit) {
        while (true) {
            // Each call suspends until its animation ends, so the pages advance one at a time,
            // back to back. The loop stops only when the effect is cancelled as the pager leaves
            // composition.
            pagerState.animateScrollToPage(pagerState.currentPage + 1)
        }
    }

    // The 100 dp padding on each side narrows every page by 200 dp, so the neighbouring cards show
    // at the edges. For example, a 360 dp wide pager gives 160 dp pages.
    HorizontalPager(
        state = pagerState,
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 100.dp),
        pageSpacing = 16.dp,
        reverseLayout = false
    ) { page ->
        Box(
            modifier = Modifier.height(pageHeight),
            contentAlignment = Alignment.Center
        ) {
            // With 5 cards, page 7 shows cards[7 % 5] = cards[2]. An empty list would divide by
            // zero here, which is why RenviZaPagerContent only calls this pager when cards is not
            // empty.
            RenviZaCard(
                bitmap = cards[page % cards.size],
                modifier = Modifier
            )
        }
    }
}

@Composable
fun RenviZaVisual(
    @StringRes titleRes: Int,
    @StringRes learnMoreTextRes: Int,
    @StringRes ctaTextRes: Int,
    @StringRes hintTextRes: Int?,
    @StringRes secondaryCtaTextRes: Int?,
    isLoading: Boolean,
    blockingState: RenviZaBlockingState,
    style: RenviZaConfig.Style,
    footnote: String?,
    onCtaClick: () -> Unit,
    onDismiss: () -> Unit,
    onLaunch: () -> Unit,
    onLearnMoreClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Back presses are always consumed while this screen is composed and go to onDismiss.
    BackHandler(enabled = true) { onDismiss() }

    // With rememberUpdatedState, the effect keyed on Unit starts only once per entry into
    // composition, yet still calls the newest onLaunch passed in.
    val currentOnLaunch by rememberUpdatedState(onLaunch)

    // on launch callback
    LaunchedEffect(Unit) {
        currentOnLaunch()
    }

    WallScaffold(
        modifier,
        { WallTopBar(blockingState, onDismiss) },
        {
            // Only whether hintTextRes is present reaches the buttons, as a Boolean; the resource
            // id itself is not passed on.
            WallButtons(
                ctaTextRes,
                secondaryCtaTextRes,
                isLoading,
                onCtaClick,
                {},
                Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                hintTextRes != null,
                false,
                footnote
            )
        },
        {
            // Both branches get the same title, link text and click handler; only the cards and
            // the decorative block differ.
            when (style) {
                is RenviZaConfig.Style.Grid -> RenviZaGridContent(
                    cards = style.cards,
                    titleRes = titleRes,
                    learnMoreTextRes = learnMoreTextRes,
                    onLearnMoreClick = onLearnMoreClick,
                    modifier = Modifier
                )
                is RenviZaConfig.Style.Carousel -> RenviZaPagerContent(
                    cards = style.cards,
                    titleRes = titleRes,
                    learnMoreTextRes = learnMoreTextRes,
                    onLearnMoreClick = onLearnMoreClick,
                    modifier = Modifier
                )
            }
        }
    )
}

@Composable
private fun RenviZaGridContent(
    cards: ImmutableList<Bitmap>,
    @StringRes titleRes: Int,
    @StringRes learnMoreTextRes: Int,
    onLearnMoreClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
    ) {
        Spacer(
            Modifier.height(28.dp)
        )
        // The Box stacks the rows and the overlay, both centered, and drawing order puts the
        // overlay on top.
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            RenviZaCardRows(
                cards = cards,
                modifier = Modifier
                    // lets the rows overflow the available width, centered
                    .layout { measurable, constraints ->
                        val placeable = measurable.measure(constraints.copy(maxWidth = Constraints.Infinity))
                        layout(constraints.maxWidth, placeable.height) {
                            // The rows are measured without a width limit, then placed centered.
                            // For example, with maxWidth 360 px and rows 500 px wide, x = (360 -
                            // 500) / 2 = -70, so 70 px spill past each side. The reported width
                            // stays 360 px.
                            placeable.placeRelative((constraints.maxWidth - placeable.width) / 2, 0)
                        }
                    }
                    .align(Alignment.Center)
            )
            RenviZaOverlay(
                modifier = Modifier.align(Alignment.Center),
                content = { RenviZaShimmer() }
            )
        }

        // The same 20 dp side padding is shared by the title and the link so that their text lines
        // up.
        val horizontalPadding = 20.dp
        Text(
            text = stringResource(titleRes),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = horizontalPadding, top = 64.dp, end = horizontalPadding),
            color = LocalColors.current.content.primary,
            textAlign = TextAlign.Center,
            style = LocalTypography.current.text.heading.large.bold
        )
        WallLinkButton(
            stringResource(learnMoreTextRes),
            onLearnMoreClick,
            Modifier
                .fillMaxWidth()
                .padding(start = horizontalPadding, top = 12.dp, end = horizontalPadding)
        )
    }
}

@Composable
private fun RenviZaPagerContent(
    cards: ImmutableList<Bitmap>,
    @StringRes titleRes: Int,
    @StringRes learnMoreTextRes: Int,
    onLearnMoreClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
    ) {
        val pagerHeight = 120.dp
        Spacer(
            Modifier.height(32.dp)
        )

        // When cards is empty, a spacer of the same 120 dp stands in for the pager, so the title
        // and link keep their vertical position.
        if (cards.isNotEmpty()) {
            RenviZaCardPager(
                cards = cards,
                pageHeight = pagerHeight
            )
        } else {
            Spacer(
                modifier = Modifier.height(pagerHeight)
            )
        }

        val horizontalPadding = 20.dp
        Text(
            text = stringResource(titleRes),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = horizontalPadding, top = 64.dp, end = horizontalPadding),
            color = LocalColors.current.content.primary,
            textAlign = TextAlign.Center,
            style = LocalTypography.current.text.heading.large.bold
        )
        // Same link as in the grid body, 12 dp below the title.
        WallLinkButton(
            stringResource(learnMoreTextRes),
            onLearnMoreClick,
            Modifier
                .fillMaxWidth()
                .padding(start = horizontalPadding, top = 12.dp, end = horizontalPadding)
        )
    }
}
