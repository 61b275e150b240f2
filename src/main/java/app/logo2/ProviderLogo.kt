/*
 * Shows a provider logo loaded by Glide from a URL, clipped to a circle with a one dp border in
 * the theme's default border color. Each loaded bitmap is first padded into a square by
 * SquareLogoTransformation, so the logo sits centered inside a square before the circular clip is
 * applied.
 */
package app.logo2

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.designsystem.bubble.localColors
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun providerLogo(
    providerLogoUrl: String,
    modifier: Modifier = Modifier,
    contentDescription: String? = null
) {
    GlideImage(
        model = providerLogoUrl,
        contentDescription = contentDescription,
        modifier = modifier.clip(CircleShape).border(
            1.dp,
            localColors.current.borderColors.borderDefault.default,
            CircleShape
        )
    ) {
        it.transform(SquareLogoTransformation())
    }
}
