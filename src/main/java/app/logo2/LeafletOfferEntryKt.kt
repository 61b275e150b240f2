/*
 * Builds a tilted leaflet illustration for an offer: a full-size box whose animated background
 * sits behind an optional provider logo and a rotated stack holding a shadow, a separator bar, a
 * pages image and the offer image card. The offer image is loaded through Glide with a
 * DominantColorTarget listener, and the color it reports travels back up as the onColorExtracted
 * lambda through OfferEntryContent, OfferEntryCard and LoadOfferImage. That lambda is the only
 * writer of the `ripple` state held in LeafletOfferEntry. animateColorAsState then eases the
 * background toward the new color, so the backdrop starts at backgroundColor and shifts once a
 * color is reported.
 */
package app.logo2

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.model.OfferImage
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

/**
 * Displays a leaflet-style offer entry illustration whose background animates to the color
 * reported while loading the offer image.
 *
 * @param modifier optional modifier for customizing the leaflet layout
 * @param backgroundColor the background color to use as a base
 */
@Composable
fun LeafletOfferEntry(
    offerImage: OfferImage,
    logoUrl: String?,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Black,
) {
    // Starts at backgroundColor and survives recomposition through remember; because remember has
    // no key, a later change of the backgroundColor argument does not reset it.
    var ripple: Color by remember { mutableStateOf(backgroundColor) }
    // Each change of `ripple` starts an animation from the currently shown color toward the new
    // target.
    val animatedBackgroundColor by animateColorAsState(
        targetValue = ripple,
        label = "leaflet offer entry illustration background color",
    )

    Box(
        modifier =
            modifier
                .fillMaxSize()
                .drawBehind {
                    // The animated value is read inside the draw lambda, so each animation frame
                    // only redraws this box instead of recomposing the whole entry.
                    drawRect(animatedBackgroundColor)
                },
        contentAlignment = Alignment.TopStart,
    ) {
        // Box stacks later children on top, so the logo is drawn beneath the tilted leaflet that
        // follows it.
        if (logoUrl != null) {
            providerLogo(
                providerLogoUrl = logoUrl,
                modifier =
                    Modifier
                        .align(Alignment.TopStart)
                        .padding(start = 12.dp, top = 12.dp)
                        .size(40.dp),
            )
        }

        // The tilt from graphicsLayer rotates everything inside, shadow and content alike, as one
        // layer below the 32dp top padding.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .padding(top = 32.dp)
                    .graphicsLayer(TiltGraphicsLayer),
            contentAlignment = Alignment.TopEnd,
        ) {
            // Comes first so that the content drawn after it lands on top of the shadow.
            LeafletShadow()

            OfferEntryContent(
                offerImage = offerImage,
                backgroundColor = backgroundColor,
                onColorExtracted = { ripple = it },
            )
        }
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun LoadOfferImage(
    offerImage: OfferImage,
    backgroundColor: Color,
    onColorExtracted: (Color) -> Unit,
) {
    // Loads urlMedium cropped to the card width; the listener receives the packed bits of
    // backgroundColor as a Long key along with the callback that reports the color.
    GlideImage(
        model = offerImage.urlMedium,
        contentDescription = null,
        modifier =
            Modifier
                .fillMaxWidth(),
        alignment = Alignment.TopCenter,
        contentScale = ContentScale.Crop,
        requestBuilderTransform = { requestBuilder ->
            requestBuilder.listener(
                DominantColorTarget(
                    colorKey = backgroundColor.value.toLong(),
                    onColorExtracted = onColorExtracted,
                ),
            )
        },
    )
}

@Composable
private fun OfferEntryCard(
    offerImage: OfferImage,
    backgroundColor: Color,
    onColorExtracted: (Color) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clips to 2dp rounded corners; the black background shows wherever the image has not drawn
    // anything.
    Box(
        modifier =
            modifier
                .clip(RoundedCornerShape(2.dp))
                .background(Color.Black),
        contentAlignment = Alignment.TopStart,
    ) {
        LoadOfferImage(
            offerImage = offerImage,
            backgroundColor = backgroundColor,
            onColorExtracted = onColorExtracted,
        )

        // Declared after the image, so the gradient overlay is painted over it across the whole
        // card.
        GradientBackground()
    }
}

@Composable
private fun GradientBackground() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .drawBehind(LeafletGradientBackground)
    )
}

@Composable
private fun OfferSeparator() {
    // A 1.5×20dp bar placed 50dp down, rounded only on its left corners.
    Box(
        modifier =
            Modifier
                .padding(top = 50.dp)
                .size(width = 1.5.dp, height = 20.dp)
                .clip(RoundedCornerShape(topStart = 2.dp, bottomStart = 2.dp))
                .background(Color(0xFF626262)),
    )
}

@Composable
private fun PagesIllustration() {
    // Anchored at the bottom center and cropped, so any overflow is trimmed from the top of the
    // pages image.
    Image(
        painter = painterResource(id = de.belnoza.belnoza.R.drawable.illustration_offer_list_entry_leaflet_pages),
        contentDescription = null,
        modifier = Modifier.fillMaxWidth(),
        alignment = Alignment.BottomCenter,
        contentScale = ContentScale.Crop,
    )
}

@Composable
private fun LeafletShadow() {
    Image(
        painter = painterResource(id = de.belnoza.belnoza.R.drawable.illustration_offer_list_entry_leaflet_shadow),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        alignment = Alignment.TopStart,
    )
}

@Composable
private fun OfferEntryContent(
    offerImage: OfferImage,
    backgroundColor: Color,
    onColorExtracted: (Color) -> Unit,
) {
    // The Row places its children in order: the separator takes its fixed width, and the column
    // then fills 90% of what remains; for example, in a 300dp row the column gets (300 − 1.5) ×
    // 0.9 = 268.65dp.
    Row(
        modifier =
            Modifier
                .fillMaxHeight()
                .fillMaxWidth(),
    ) {
        OfferSeparator()

        // Pages illustration stacked above the offer image card
        Column(
            modifier =
                Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(0.9f),
        ) {
            PagesIllustration()

            OfferEntryCard(
                offerImage = offerImage,
                backgroundColor = backgroundColor,
                onColorExtracted = onColorExtracted,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
