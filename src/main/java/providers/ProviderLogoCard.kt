package providers

import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import app.ui.compose.DrawablePainter

import de.belnoza.ui.cards.stores.ProviderLogo
import de.belnoza.belnoza.R
import app.ui.logo.RoundedLogoDrawable
import app.asset.ImageResource
import logging.Logger
import resource.getDrawableFromReference
import state.rememberImagePainterOrNullProxy
import tokens.LocalCompositionTokens

/**
 * Fixed 58×42 dp icon on a 4 dp rounded background, tinted with the theme's icon tint.
 */
@Composable
internal fun PlusMembershipIcon(
    modifier: Modifier = Modifier,
) {
    // Read from composition tokens so the background follows the current theme.
    val logoColor =
        LocalCompositionTokens.current.cardTokens.sharedTokens.providerLogoBackgroundColor

    Image(
        painter = painterResource(id = R.drawable.ic_klarna_plus_20dp),
        contentDescription = "",
        modifier =
            modifier
                .width(58.dp)
                .height(42.dp)
                .background(logoColor, RoundedCornerShape(4.dp)),
        contentScale = c2.f_2.a_2.d,
        colorFilter = ColorFilter.tint(LocalCompositionTokens.current.colorTokens.iconTokens.tint),
    )
}

/**
 * Draws nothing visible until the provider's logo has been resolved and converted into a drawable.
 */
@Composable
fun ProviderLogoCard(
    providerLogo: ProviderLogo.Predefined,
    modifier: Modifier = Modifier,
) {
    val context = androidx.compose.ui.platform.LocalContext.current

    // Stays null until the success callback assigns it; an error is only logged and leaves it
    // null.
    val logoDrawable: Drawable? =
        rememberImagePainterOrNullProxy(
            imagePainterFactory = {
                // Turns the resolved logo into a rounded drawable; the subscription lives until the state is disposed
                val disposable =
                    r50.a_2.d(
                        providerLogo.logo.B(u50.a_2.b).u(w40.a_2.a()),
                        { e: Throwable ->
                            Logger.error(e)
                        },
                        { logo: ImageResource ->
                            val bitmap =
                                when (logo) {
                                    is ImageResource.BitmapResource -> logo.bitmap
                                    is ImageResource.DrawableResource -> BitmapFactory.decodeResource(context.resources, logo.drawableId)
                                    is ImageResource.ReferenceResource -> BitmapFactory.decodeResource(
                                        context.resources,
                                        getDrawableFromReference(logo.reference),
                                    )
                                }
                            // Publishing a new drawable changes the key of the remembered painter
                            // below, so the painter is rebuilt.
                            value =
                                RoundedLogoDrawable(
                                    bitmap,
                                    8f,
                                    context,
                                )
                        },
                    )
                awaitDispose { disposable.f() }
            },
            requestData = providerLogo,
        ).value

    // Empty painter until a drawable is available
    val painter: Painter =
        remember(logoDrawable) {
            // A ColorDrawable becomes a plain ColorPainter; other drawables are mutated first, so
            // painter changes don't touch state shared with other instances.
            when (logoDrawable) {
                null -> ov.n_2.f
                is ColorDrawable -> ColorPainter(Color(logoDrawable.color))
                else -> DrawablePainter(logoDrawable.mutate())
            }
        }

    // Decorative image, so it is skipped by accessibility services.
    Image(
        painter = painter,
        modifier = modifier,
        contentDescription = null,
        contentScale = c2.f_2.a_2.f,
    )
}
