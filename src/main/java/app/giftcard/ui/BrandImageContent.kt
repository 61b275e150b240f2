/*
 * Draws a card's brand logo across its space, backed by the primary color from the logo color
 * scheme, or transparent when that scheme or its primary color is missing.
 */
package app.giftcard.ui

import android.graphics.Color
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

@Composable
private fun BrandImageContent(cardData: GiftCardTransactionDetailsUiState) {
    // Nothing is drawn when the card has no logo.
    cardData.logo?.let {
        // fall back to transparent if no color scheme
        val background = cardData.logoColorScheme?.colorPrimary?.let { color ->
            ComposeColor(
                Color.rgb(
                    color.red.toInt(),
                    color.green.toInt(),
                    color.blue.toInt()
                )
            )
        } ?: ComposeColor.Transparent

        // The background comes before the 16dp padding, so the color fills the whole area while
        // the logo sits inset; Fit scaling keeps the logo's aspect ratio.
        Image(
            it.asImageBitmap(), null,
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .fillMaxSize()
                .background(background)
                .padding(16.dp)
        )
    }
}
