/*
 * Both composables take plain values and draw nothing for a missing logo or a blank text.
 * OfferCard stacks an image box, with the logo and badge overlaid in its corners, above a text
 * column. LabeledText stacks an optional issuer row above a two-line title. Images load from URLs
 * through Glide, and only the card reacts to clicks.
 */
package app.offers.clickout

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Badge
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.imagery.ArgedString
import app.logo2.providerLogo
import app.model.OfferImage
import app.model.OfferIssuer
import app.model.OfferProductBrand
import app.ui.util.resolveText
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

/**
 * One product of a clickout collection: the product image with the brand logo and the sale badge,
 * the title, the price and the old (struck through) price. A blank text is not shown.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun OfferCard(
    offer: OfferImage,
    title: String,
    details: OfferProductBrand,
    subtitle: String,
    image: ArgedString,
    label: String,
    action: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The badge text is the image argument resolved against the current resources; a blank result
    // hides the badge.
    val badge = image.resolveText(LocalContext.current.resources)
    // clickable is disabled for an empty action, so onClick never fires then, while the card looks
    // the same.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(MaterialTheme.colorScheme.surface)
            .clickable(enabled = action.isNotEmpty(), onClick = onClick)
    ) {
        Box {
            // ratio is height over width: 1.5 gives aspectRatio 1/1.5 ≈ 0.67, so a 300 dp wide
            // image is 450 dp tall; a null, zero or negative ratio gives a square.
            val ratio = offer.ratio?.toFloat()
            // The medium URL is preferred and the low one used when it is null; Crop fills the box
            // and cuts off what overflows.
            GlideImage(
                model = offer.urlMedium ?: offer.urlLow,
                contentDescription = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(if (ratio != null && ratio > 0f) 1f / ratio else 1f),
                contentScale = ContentScale.Crop,
            )
            // The brand logo sits 12 dp inside the top end corner at 40 dp, only when the brand
            // has a logo URL.
            details.logoUrl?.let { logoUrl ->
                providerLogo(
                    providerLogoUrl = logoUrl,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(12.dp)
                        .size(40.dp),
                )
            }
            if (badge.isNotBlank()) {
                // Drawn in the top start corner, opposite the logo, on a fixed container colour
                // with white text.
                Badge(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(12.dp)
                        .clip(RoundedCornerShape(32)),
                    containerColor = Color(0xFFC0221A),
                    contentColor = Color.White,
                ) {
                    // One line only; a long badge text ends in an ellipsis.
                    Text(
                        text = badge,
                        modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
        Column(modifier = Modifier.padding(12.dp)) {
            if (title.isNotBlank()) {
                Text(text = title, maxLines = 3, overflow = TextOverflow.Ellipsis)
            }
            // Price and old price sit side by side 8 dp apart; if both are blank the row stays but
            // is empty.
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                if (subtitle.isNotBlank()) {
                    Text(text = subtitle, fontWeight = FontWeight.Bold)
                }
                if (label.isNotBlank()) {
                    Text(text = label, textDecoration = TextDecoration.LineThrough)
                }
            }
        }
    }
}

/**
 * Header of a clickout collection: the issuer's logo and name (when given) above the title.
 */
@Composable
fun LabeledText(
    text: String,
    issuer: OfferIssuer?,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        // Without an issuer only the title is shown; with one, its row is drawn even if it has
        // neither logo nor name.
        if (issuer != null) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                issuer.logoUrl?.let { logoUrl ->
                    providerLogo(providerLogoUrl = logoUrl, modifier = Modifier.size(44.dp))
                }
                // A null name becomes an empty single-line text next to the logo.
                Text(
                    text = issuer.name.orEmpty(),
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        // The title keeps at most two lines, one fewer than a product title in OfferCard.
        Text(
            text = text,
            modifier = Modifier.padding(vertical = 8.dp),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
