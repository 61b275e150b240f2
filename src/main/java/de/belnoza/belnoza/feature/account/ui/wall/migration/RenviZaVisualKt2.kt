/*
 * Builds the visual variant of a migration wall screen in Compose. RenviZaVisual fills the three
 * slots of MigrationWallFrame. Its third slot waits for the style's card bitmaps, then shows them
 * through RenviZaCards or RenviZaLayout, followed by the title, the description and optional
 * banners. RenviZaLayout puts the faded rows of tiles from showCardRows, each tile drawn by
 * showCardBitmap, under a centered view hosted by showEmbeddedView. The bitmaps travel down as one
 * ImmutableList that starts empty and is replaced once loading finishes, so the first frames
 * render with no cards.
 */
package de.belnoza.belnoza.feature.account.ui.wall.migration

import android.graphics.Bitmap
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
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
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.graphics.ColorUtils
import designsystem.BannerStyle
import designsystem.BlockingStateBanner
import designsystem.DescriptionWithLearnMore
import designsystem.MigrationBanner
import migration.wall.RenviZaCards
import designsystem.MigrationWallFrame
import migration.wall.PlaceholderCardComposables
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import theme.LocalAppColors
import theme.LocalCornerRadius
import theme.LocalSpacing
import theme.LocalTextTheme

/**
 * Draws one card as a fixed 109 by 68 dp tile with small rounded corners, showing the bitmap at 40
 * dp in the middle. Because the bitmap is read at pixel (2, 2), it must be at least 3 by 3 pixels,
 * or getPixel throws.
 */
@Composable
internal fun showCardBitmap(bitmap: Bitmap, modifier: Modifier) {
    val cornerRadius = LocalCornerRadius.current
    // opaque version of a pixel near the card's corner
    val backgroundColor = Color(ColorUtils.setAlphaComponent(bitmap.getPixel(2, 2), 255))
    Box(
        modifier = modifier
            .clip(shape = RoundedCornerShape(cornerRadius.small))
            .background(backgroundColor)
            .size(
                width = 109.dp,
                height = 68.dp,
            ),
        contentAlignment = Alignment.Center,
    ) {
        // Image uses its default Fit scaling, so the bitmap's aspect ratio is kept inside the 40
        // dp square and the tile color fills the rest.
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = null,
            modifier = Modifier
                .size(40.dp),
        )
    }
}

/**
 * Lays the bitmaps out as rows of tiles, 8 dp apart in both directions, and fades them toward the
 * screen background from top to bottom.
 */
@Composable
internal fun showCardRows(visuals: ImmutableList<Bitmap>, modifier: Modifier) {
    val spacing = 8.dp
    // The gradient starts as a 40 percent tertiary background tint over the top row and ends fully
    // opaque in the primary background color. As a result, the bottom edge of the grid blends
    // completely into the screen.
    val fadeStart = LocalAppColors.current.background.tertiary.copy(alpha = 0.4f)
    val fadeEnd = LocalAppColors.current.background.primary.copy(alpha = 1.0f)
    // The Offscreen strategy renders the tiles and the overlay together into a single layer before
    // it is composited.
    Column(
        modifier = modifier
            .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
            .drawWithContent {
                drawContent()
                // This is drawn after drawContent so the gradient lies on top of the cards.
                // Swapping the two calls would hide the gradient behind them.
                drawRect(brush = Brush.verticalGradient(listOf(fadeStart, fadeEnd)))
            },
        verticalArrangement = Arrangement.spacedBy(spacing),
        horizontalAlignment = Alignment.Start,
    ) {
        // each group is laid out as one row of cards
        el.t_2.G(visuals).forEach { row ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(spacing),
                verticalAlignment = Alignment.Top,
            ) {
                // Each tile keeps its fixed size, so a long row grows wider than its parent
                // instead of shrinking.
                row.forEach { bitmap ->
                    showCardBitmap(
                        bitmap = bitmap,
                        modifier = Modifier,
                    )
                }
            }
        }
    }
}

/**
 * Hosts a Compose lambda inside an Android ComposeView, embedded back into this composition
 * through AndroidView.
 */
@Composable
internal fun showEmbeddedView(
    modifier: Modifier,
    content: @Composable () -> Unit,
) {
    // The factory creates the ComposeView only once. The update block runs again on recomposition
    // and calls setContent with the latest lambda.
    AndroidView(
        factory = { context -> ComposeView(context) },
        modifier = modifier,
        update = { composeView -> composeView.setContent(content) },
    )
}

@Composable
internal fun RenviZaVisual(
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int,
    @StringRes ctaLabelRes: Int,
    primaryIcon: Int?,
    secondaryIcon: Int?,
    showLearnMore: Boolean,
    blockingState: MigrationState,
    style: RenviZaState.Visual,
    onCtaClick: () -> Unit,
    onDismiss: () -> Unit,
    onLaunch: () -> Unit,
    onLearnMoreClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Because of rememberUpdatedState, the effect calls the newest onLaunch even if the caller
    // passes a different lambda later.
    val currentOnLaunch by rememberUpdatedState(onLaunch)
    // Keyed on Unit, this runs once each time RenviZaVisual enters the composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        currentOnLaunch()
    }
    MigrationWallFrame(
        modifier = modifier,
        first = {
            RenviZaBlockingScreen(
                state = blockingState,
                onDismiss = onDismiss,
            )
        },
        second = {
            RenviZaPage(
                primaryIcon = primaryIcon,
                ctaLabelRes = ctaLabelRes,
                secondaryIcon = secondaryIcon,
                showLearnMore = showLearnMore,
                onPrimaryClick = onCtaClick,
                onSecondaryClick = onSecondaryClick,
            )
        },
        third = {
            val cardVisuals by produceState<ImmutableList<Bitmap>>(persistentListOf()) {
                // produceState publishes the awaited list once it arrives. Until then, cardVisuals
                // stays the empty persistentListOf.
                value = style.cardVisuals.await().toImmutableList()
            }
            val horizontalPadding = 20.dp
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The two card presentations get different top padding: xLarge for RenviZaCards
                // and small for RenviZaLayout.
                if (style.showCardStack) {
                    RenviZaCards(
                        cardVisuals,
                        Modifier.padding(top = LocalSpacing.current.xLarge),
                    )
                } else {
                    RenviZaLayout(
                        visuals = cardVisuals,
                        modifier = Modifier.padding(top = LocalSpacing.current.small),
                    )
                }
                Spacer(Modifier.height(LocalSpacing.current.xxLarge))
                Text(
                    text = stringResource(titleRes),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = horizontalPadding, end = horizontalPadding),
                    color = LocalAppColors.current.text.primary,
                    textAlign = TextAlign.Center,
                    style = LocalTextTheme.current.textTheme.textStyles.title.large,
                )
                Spacer(Modifier.height(LocalSpacing.current.medium))
                DescriptionWithLearnMore(
                    text = stringResource(descriptionRes),
                    onLearnMoreClick = onLearnMoreClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = horizontalPadding, end = horizontalPadding),
                )
                Spacer(Modifier.height(LocalSpacing.current.large))
                // The inline migration banner appears only when a secondary icon is given. It can
                // show together with the blocking banner below, and both then stack in this order.
                if (secondaryIcon != null) {
                    MigrationBanner(
                        BannerStyle.INLINE,
                        secondaryIcon,
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = horizontalPadding, vertical = 8.dp),
                    )
                }
                // This banner reuses the same blockingState that the first slot passes to
                // RenviZaBlockingScreen.
                if (style.showBlockingBanner) {
                    BlockingStateBanner(
                        blockingState,
                        BannerStyle.INLINE,
                        Modifier
                            .fillMaxWidth()
                            .padding(start = horizontalPadding, end = horizontalPadding),
                    )
                }
            }
        },
    )
}

/**
 * Places the faded card rows behind a centered embedded placeholder view inside a full-width box.
 */
@Composable
internal fun RenviZaLayout(
    visuals: ImmutableList<Bitmap>,
    modifier: Modifier = Modifier,
) {
    val spacing = LocalSpacing.current
    androidx.compose.foundation.layout.Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // This spacer uses the small spacing token reduced by 5 dp, which adds to the small top
        // padding that RenviZaVisual applies.
        Spacer(Modifier.height(spacing.small - 5.dp))

        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            // With unbounded wrapContentWidth, the rows are measured at their natural width even
            // when it exceeds the screen. They are then centered, so any overflow is clipped
            // equally on both sides rather than squeezed.
            showCardRows(
                visuals = visuals,
                modifier = Modifier
                    .wrapContentWidth(Alignment.CenterHorizontally, unbounded = true)
                    .align(Alignment.TopCenter),
            )

            // Because this is declared after the card rows in the Box, the placeholder content is
            // drawn on top of them, centered over the whole area.
            showEmbeddedView(
                modifier = Modifier.align(Alignment.Center),
                content = PlaceholderCardComposables.placeholderCardContent,
            )
        }
    }
}
