/*
 * Loads a logo from a URL with Glide and shows it clipped to a circle over the theme's logo
 * background, padded to a square first by LogoRequestTransform.
 */
package app.offer.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import app.theme.AppColors
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
internal fun ProviderLogo(
    providerLogoUrl: String,
    modifier: Modifier,
    providerName: String? = null,
) {

    // The background comes after the clip, so it fills only the circle, and a null
    // contentDescription leaves the image out of accessibility.
    GlideImage(
        model = providerLogoUrl,
        contentDescription = null,
        modifier = modifier
            .clip(CircleShape)
            .background(AppColors.currentColors.typography.logoBackground.androidColor, RectangleShape),
        requestBuilderTransform = LogoRequestTransform,
    )
}
