/*
 * Draws the gift card logo bitmap so it fills its container and scales to fit. Behind the logo is
 * a background taken from the primary color of the logo color scheme. When the state has no logo,
 * nothing is drawn at all.
 */
package app.giftcard

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Lambda

class LogoContent(private val giftCardState: GiftCardTransactionDetailsUiState) : Lambda<Unit>(2) {
    @Composable
    operator fun invoke() {
        // The primary color's channels are converted with toInt, dropping any fraction, and packed
        // by android.graphics.Color.rgb with full alpha. A missing scheme or primary color gives
        // Color.Unspecified, which means no background. The background is applied before the
        // padding, so it covers the whole area while only the image is inset by 16dp.
        giftCardState.logo?.let { bitmap ->
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = null,
                contentScale = ContentScale.Fit,
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        giftCardState.logoColorScheme?.primary?.let { color ->
                            Color(
                                android.graphics.Color.rgb(
                                    color.red.toInt(),
                                    color.green.toInt(),
                                    color.blue.toInt()
                                )
                            )
                        } ?: Color.Unspecified
                    )
                    .padding(16.dp)
            )
        }
    }
}
