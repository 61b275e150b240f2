/*
 * Provides two Compose logo views: a fixed membership icon and a card that loads a provider's logo
 * asynchronously. PlusMembershipIcon draws a bundled drawable tinted and backed by theme colors.
 * ProviderLogoCard subscribes to the logo's image stream on the IO scheduler, turns bitmap or
 * drawable-resource results into a RoundedLogoDrawable with an 8f radius, and publishes it through
 * produceState on the main thread. A painter is then chosen from that drawable, so nothing is
 * drawn until the first logo arrives. The subscription is restarted when providerLogo changes and
 * disposed when the card leaves composition.
 */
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
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import app.ui.compose.DrawablePainter

import de.belnoza.ui.cards.stores.ProviderLogo
import de.belnoza.belnoza.R
import app.ui.logo.RoundedLogoDrawable
import app.imagery.ImageResource
import app.designsystem.bubble.localColors
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.Logger

/**
 * The caller's modifier comes first, then the fixed 58x42 dp size and a 4 dp rounded background.
 * The icon is fitted inside that box and tinted with the theme's default icon color.
 */
@Composable
internal fun PlusMembershipIcon(
    modifier: Modifier = Modifier,
) {
    val logoColor =
        localColors.current.containerColors.containerHovered.default

    Image(
        painter = painterResource(id = R.drawable.ic_klarna_plus_20dp),
        contentDescription = "",
        modifier =
            modifier
                .width(58.dp)
                .height(42.dp)
                .background(logoColor, RoundedCornerShape(4.dp)),
        contentScale = ContentScale.Fit,
        colorFilter = ColorFilter.tint(localColors.current.iconColors.iconDefault.default),
    )
}

@Composable
fun ProviderLogoCard(
    providerLogo: ProviderLogo.Predefined,
    modifier: Modifier = Modifier,
) {
    // The context is captured here so the subscription callback can decode resources and build the
    // drawable without reading composition locals.
    val context = androidx.compose.ui.platform.LocalContext.current

    // The state starts as null, so the first frames draw a transparent painter. Because it is
    // keyed on providerLogo, a new logo disposes the old subscription through awaitDispose and
    // starts a new producer.
    val logoDrawable: Drawable? =
        produceState<Drawable?>(
            initialValue = null,
            key1 = providerLogo,
            producer = {
                // Turns the resolved logo into a rounded drawable; the subscription lives until the state is disposed
                val disposable =
                    providerLogo.drawable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        { logo: ImageResource ->
                            val bitmap =
                                when (logo) {
                                    is ImageResource.BitmapResource -> logo.bitmap
                                    is ImageResource.DrawableResource -> BitmapFactory.decodeResource(context.resources, logo.drawable)
                                    is ImageResource.EmptyResource -> null
                                }
                                    ?: return@subscribe
                            // This runs on the main thread because of observeOn. It is reached
                            // only with a non-null bitmap: an EmptyResource, or a resource that
                            // BitmapFactory cannot decode, returns early and keeps the previous
                            // value.
                            value =
                                RoundedLogoDrawable(
                                    bitmap,
                                    8f,
                                    context,
                                )
                        },
                        { e: Throwable ->
                            Logger.error(e)
                        },
                    )
                awaitDispose { disposable.dispose() }
            },
        ).value

    // Empty painter until a drawable is available
    val painter: Painter =
        remember(logoDrawable) {
            // The painter is remembered per drawable, so it is rebuilt only when a new drawable is
            // published. mutate() lets DrawablePainter change the drawable's state without
            // affecting other users of the same drawable.
            when (logoDrawable) {
                // While loading, a transparent painter keeps the Image in the layout at the
                // modifier's size.
                null -> ColorPainter(Color.Transparent)
                is ColorDrawable -> ColorPainter(Color(logoDrawable.color))
                else -> DrawablePainter(logoDrawable.mutate())
            }
        }

    // Crop fills the caller's bounds and trims any overflow. A null description marks the logo as
    // decorative for accessibility.
    Image(
        painter = painter,
        modifier = modifier,
        contentDescription = null,
        contentScale = ContentScale.Crop,
    )
}
