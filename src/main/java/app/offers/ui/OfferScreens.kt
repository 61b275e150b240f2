/*
 * Builds the Compose views for offers: a detail block with an optional issuer row, a two-column
 * staggered grid of collection elements, and an offer card. The grid renders each element through
 * OfferCollectionItem and calls onShown on the elements currently in view. OfferCard stacks
 * OfferCardImage, which draws GradientBackground over the image, above OfferHeader, and places
 * logo and label overlays on the image. Colors and text styles come from the app theme's
 * composition locals.
 */
package app.offers.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

import components.Label
import components.RemoteImage

import de.belnoza.belnoza.feature.offers.ui.OffersViewState

import kotlinx.collections.immutable.ImmutableList

import model.OfferBrand
import app.model.OfferImage
import app.model.OfferIssuer

import textres.TextResource

import textutil.resolveText

import theme.LocalAppColors
import theme.LocalAppTypography
import theme.appColors
import theme.appTypography

@Composable
internal fun OfferDetail(
    richText: String,
    issuer: OfferIssuer?,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier.fillMaxWidth()) {
        // The issuer row is left out entirely when issuer is null, so the rich text then starts at
        // the top of the column.
        if (issuer != null) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // logoUrl is copied to a local so the null check smart-casts it; without a logo
                // the name starts at the row's left edge, otherwise it sits 8dp after the 44dp
                // image.
                val logoUrl = issuer.logoUrl
                if (logoUrl != null) {
                    RemoteImage(logoUrl, Modifier.size(44.dp))
                }
                Text(
                    text = issuer.name,
                    modifier = Modifier.fillMaxWidth(),
                    color = LocalAppColors.current.text.primary.color,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = LocalAppTypography.current.headline.regular.medium.bold
                )
            }
        }
        // The rich text is cut to two lines with an ellipsis, and the vertical padding keeps it
        // 8dp apart from the issuer row.
        Text(
            text = richText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            color = LocalAppColors.current.text.primary.color,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = LocalAppTypography.current.headline.regular.medium.normal
        )
    }
}

/**
 * Simple view to show a list of collection elements as a vertically scrolling staggered grid
 */
@Composable
internal fun OfferCollectionList(
    collectionElements: ImmutableList<OffersViewState.Content.Collection.Element>,
    modifier: Modifier = Modifier
) {
    // The Scaffold's padding values are applied to the grid below, so content is not drawn under
    // the Scaffold's insets.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        backgroundColor = LocalAppColors.current.background.secondary.color
    ) { paddingValues ->
        val elements = remember(collectionElements) {
            // The input list is copied into a snapshot list that is rebuilt only when
            // collectionElements changes; the grid items and the visibility lookup both read this
            // same copy.
            SnapshotStateList<OffersViewState.Content.Collection.Element>().apply {
                addAll(collectionElements)
            }
        }
        // The grid state is shared by the grid and the visibility tracking, so both see the same
        // scroll position.
        val gridState = rememberLazyStaggeredGridState()
        // derivedStateOf recomputes on each layout change but only signals readers when the mapped
        // list changes, which keeps the effect below from restarting on every scroll frame.
        val visibleElements = remember(gridState, elements) {
            derivedStateOf {
                // Visible item indices are turned back into elements; getOrNull drops any index
                // that has no element in the list instead of throwing.
                gridState.layoutInfo.visibleItemsInfo.mapNotNull { elements.getOrNull(it.index) }
            }
        }
        // The effect restarts whenever the visible list stops being equal to the previous one, and
        // then calls onShown on every visible element, including ones that were already visible
        // before the change.
        LaunchedEffect(visibleElements.value) {
            visibleElements.value.forEach { element -> element.onShown() }
        }
        LazyVerticalStaggeredGrid(
            columns = StaggeredGridCells.Fixed(2),
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            state = gridState,
            contentPadding = PaddingValues(12.dp),
            reverseLayout = false,
            verticalItemSpacing = 8.dp,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            content = remember<LazyStaggeredGridScope.() -> Unit>(elements) {
                {
                    // Each element becomes one cell in a fixed two-column layout; the content
                    // lambda is remembered per elements list, so the grid gets a new lambda only
                    // when that list is rebuilt.
                    items(elements) { element -> OfferCollectionItem(element) }
                }
            }
        )
    }
}

/**
 * Header image of an offer card with a gradient drawn on top
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
internal fun OfferCardImage(
    image: OfferImage,
    modifier: Modifier = Modifier
) {
    // The box's width-to-height ratio is the inverse of image.ratio; for example, a ratio of 1.5
    // gives 0.667, so a 300dp wide card gets a 450dp tall image area.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1 / image.ratio)
    ) {
        // FillHeight scales the image to the box height and TopCenter centers it horizontally, so
        // a wider image is cropped at both sides.
        GlideImage(
            model = image.url,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.TopCenter,
            contentScale = ContentScale.FillHeight
        )
        // Declared after the image, this box is drawn on top of it and paints the gradient over
        // the whole image area.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .drawBehind(GradientBackground)
        )
    }
}

/**
 * Offer Card view to show a list of offerings
 */
@Composable
internal fun OfferCard(
    image: OfferImage,
    name: String?,
    brand: OfferBrand?,
    brandName: String?,
    logoUrl: TextResource?,
    description: String?,
    termsUrl: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Clipping comes before the background and clickable, so both the tertiary background and the
    // click area follow the 8dp rounded corners.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(LocalAppColors.current.background.tertiary.color, RectangleShape)
            .clickable { onClick() }
    ) {
        // Children of this box overlap, so the logo and labels are drawn over the image at fixed
        // corners with 12dp insets.
        Box {
            OfferCardImage(image)
            // The brand logo is read from brand, separately from the brandName label, and is shown
            // in the top-end corner only when the brand has a logo URL.
            val brandLogoUrl = brand?.logoUrl
            if (brandLogoUrl != null) {
                RemoteImage(
                    brandLogoUrl,
                    Modifier
                        .align(Alignment.TopEnd)
                        .padding(12.dp)
                        .size(40.dp)
                )
            }
            // The text resource is resolved against the context's resources and shown as white
            // text on a red label in the top-start corner.
            if (logoUrl != null) {
                val resources = LocalContext.current.resources
                Label(
                    resolveText(logoUrl, resources),
                    Color.White,
                    Color(0xFFC0221A),
                    Modifier
                        .align(Alignment.TopStart)
                        .padding(12.dp)
                )
            }
            // brandName is shown as black text on a light grey label in the bottom-start corner.
            if (brandName != null) {
                Label(
                    brandName,
                    Color.Black,
                    Color(0xFFE3E5E9),
                    Modifier
                        .align(Alignment.BottomStart)
                        .padding(12.dp)
                )
            }
        }
        // The text section under the image is omitted when all three values are null, so an
        // image-only card has no empty padded block.
        if (name != null || description != null || termsUrl != null) {
            OfferHeader(name, description, termsUrl)
        }
    }
}

/**
 * Shows up to two texts side by side in a wrapping row, with brand text below them; every part is
 * optional and is left out when its value is null.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun OfferHeader(
    brand: String?,
    name: String?,
    description: String?,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(appColors().background.primary.color, RectangleShape)
            .padding(12.dp)
    ) {
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            if (description != null) {
                Text(
                    text = description,
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = if (name != null) {
                        // The description is shown in the accent color when name is also present,
                        // and in the primary color when it stands alone.
                        LocalAppColors.current.text.accent.color
                    } else {
                        LocalAppColors.current.text.primary.color
                    },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = appTypography().body.regular.medium.bold
                )
            }
            if (name != null && description != null) {
                // shown struck through next to the highlighted text
                Text(
                    text = name,
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = LocalAppColors.current.text.secondary.color,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = appTypography().body.condensed.small.normal.copy(
                        textDecoration = TextDecoration.LineThrough
                    )
                )
            }
        }
        // The 8dp gap is added only when both the row above and the brand text below are shown, so
        // a lone section gets no stray spacing.
        if (description != null && brand != null) {
            Spacer(Modifier.padding(top = 8.dp))
        }
        // Brand text can use up to three lines before it ends in an ellipsis, unlike the
        // single-line texts in the row above.
        if (brand != null) {
            Text(
                text = brand,
                color = LocalAppColors.current.text.secondary.color,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = appTypography().body.regular.large.normal
            )
        }
    }
}
