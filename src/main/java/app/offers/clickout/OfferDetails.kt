/*
 * Compose pieces for showing an offer: a clickable card, a header image, an issuer header, a
 * description block, and a full-screen scaffold for a collection. OfferCard builds on the others.
 * It lays OfferHeaderImage under a brand logo and badges, adds OfferDescription below, and sends
 * taps to the click listener. Colours and text styles are read from LocalAppColors and
 * LocalAppTypography during composition. A null input leaves out its piece of the layout.
 */
package app.offers.clickout

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.collections.CollectionElements
import app.model.OfferImage
import app.model.OfferIssuer
import app.model.OfferProductBrand
import app.offer.ui.ProviderLogo
import app.offer.ui.TextBadge
import app.pricing.Discount
import app.theme.LocalAppColors
import app.theme.LocalAppTypography
import app.ui.util.formatDiscount
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import de.belnoza.belnoza.feature.offers.ui.OfferClickListener

/**
 * Labels row followed by an optional description, on a padded background.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun OfferDescription(
    description: String?,
    secondaryLabel: String?,
    primaryLabel: String?,
    modifier: Modifier = Modifier,
) {
    // Padding is applied after the background, so the 12dp inset stays inside the coloured area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalAppColors.current.background.primary.color, RectangleShape)
            .padding(12.dp)
    ) {
        // FlowRow puts the two labels side by side with an 8dp gap and wraps the secondary label
        // to a new line when it does not fit.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            if (primaryLabel != null) {
                Text(
                    text = primaryLabel,
                    color = LocalAppColors.current.text.primary.color,
                    style = LocalAppTypography.current.primary.default.medium.bold,
                )
            }
            if (secondaryLabel != null) {
                Text(
                    text = secondaryLabel,
                    color = LocalAppColors.current.text.secondary.color,
                    style = LocalAppTypography.current.primary.default.medium.regular,
                )
            }
        }
        // The 8dp gap is added only when both the primary label and the description are present.
        // If only the secondary label comes before the description, the description follows the
        // row with no gap.
        if (primaryLabel != null && description != null) {
            Spacer(Modifier.padding(top = 8.dp))
        }
        if (description != null) {
            // The description is capped at three lines and cut off with an ellipsis, so the
            // block's height stays bounded.
            Text(
                text = description,
                color = LocalAppColors.current.text.secondary.color,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = LocalAppTypography.current.secondary.default.small.regular,
            )
        }
    }
}

/**
 * Full-screen scaffold showing the given collection elements.
 */
@Composable
fun OfferCollection(
    collectionElements: CollectionElements,
    modifier: Modifier = Modifier,
) {
    // The padding that the Scaffold supplies is passed on to CollectionElementsContent, so the
    // content is inset by whatever the scaffold reserves.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        backgroundColor = LocalAppColors.current.background.secondary.color,
    ) { padding ->
        CollectionElementsContent(collectionElements, Modifier.padding(padding))
    }
}

/**
 * Offer image sized by its aspect ratio, with an overlay drawn on top.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun OfferHeaderImage(
    image: OfferImage,
    modifier: Modifier = Modifier,
) {
    // Modifier.aspectRatio expects width over height, so inverting image.aspectRatio treats it as
    // height over width. For example, 1.5 becomes about 0.667, and a 300dp-wide box gets 450dp of
    // height. Passing false makes the width from fillMaxWidth decide the height.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1 / image.aspectRatio, false)
    ) {
        // FillHeight scales the image to the box height, and TopCenter keeps it centred
        // horizontally and anchored at the top.
        GlideImage(
            model = image.url,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.TopCenter,
            contentScale = ContentScale.FillHeight,
        )
        // This empty box is placed after the image, so it sits on top. It draws a black rectangle
        // at 4% alpha that slightly darkens the whole image.
        Box(
            Modifier
                .fillMaxSize()
                .drawBehind { drawRect(color = Color.Black, alpha = 0.04f) }
        )
    }
}

/**
 * Optional issuer row (logo and name) above a two-line text.
 */
@Composable
fun OfferIssuerHeader(
    text: String,
    issuer: OfferIssuer?,
    modifier: Modifier = Modifier,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // The issuer row is shown only when an issuer is given. Without one, only the two-line
        // text below remains.
        if (issuer != null) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val logoUrl = issuer.logoUrl
                // The logo is optional. Without it, the name starts at the row's left edge.
                if (logoUrl != null) {
                    ProviderLogo(url = logoUrl, modifier = Modifier.size(44.dp))
                }
                Text(
                    text = issuer.name,
                    modifier = Modifier.fillMaxWidth(),
                    color = LocalAppColors.current.text.primary.color,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = LocalAppTypography.current.primary.default.medium.bold,
                )
            }
        }
        // The text is limited to two lines with an ellipsis. Its vertical padding separates it
        // from the issuer row above.
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            color = LocalAppColors.current.text.primary.color,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = LocalAppTypography.current.primary.default.medium.regular,
        )
    }
}

/**
 * Clickable offer card: image with brand logo and badges, followed by the description block.
 */
@Composable
fun OfferCard(
    image: OfferImage,
    description: String?,
    brand: OfferProductBrand?,
    label: String?,
    discount: Discount?,
    secondaryLabel: String?,
    primaryLabel: String?,
    clickListener: OfferClickListener,
    modifier: Modifier = Modifier,
) {
    // remember keyed on clickListener keeps the same lambda across recompositions until the
    // listener changes.
    val onCardClick = remember(clickListener) { { clickListener.onClick() } }
    // clip comes before background and clickable, so both the tertiary background and the click
    // area follow the 8dp rounded corners.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(LocalAppColors.current.background.tertiary.color, RectangleShape)
            .clickable(onClick = onCardClick)
    ) {
        // Children of the Box are stacked in call order, so the logo and badges are drawn over the
        // image. The logo goes at the top end, the discount at the top start and the label at the
        // bottom start.
        Box(modifier = Modifier) {
            OfferHeaderImage(image)
            val logoUrl = brand?.logoUrl
            logoUrl?.let {
                ProviderLogo(
                    url = it,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(12.dp)
                        .size(40.dp),
                )
            }
            // The discount text comes from formatDiscount using the current context's resources,
            // and is shown as white text on a fixed red badge.
            discount?.let {
                val badgeModifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(12.dp)
                val resources = LocalContext.current.resources
                TextBadge(formatDiscount(it, resources), Color.White, Color(0xFFC0221A), badgeModifier)
            }
            // The label badge uses black text on a fixed light grey.
            label?.let {
                val badgeModifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(12.dp)
                TextBadge(it, Color.Black, Color(0xFFE3E5E9), badgeModifier)
            }
        }
        // This guard skips OfferDescription when all three values are null. Otherwise the card
        // would end in a blank 24dp strip made of the block's 12dp padding on top and bottom.
        if (description != null || secondaryLabel != null || primaryLabel != null) {
            OfferDescription(description, secondaryLabel, primaryLabel)
        }
    }
}
