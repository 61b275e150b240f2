/*
 * A public composable that passes every argument unchanged and in the same order to OfferCard,
 * adding no state, layout or behaviour of its own.
 */
package app.offers.clickout

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.imagery.ArgedString
import app.model.OfferImage
import app.model.OfferProductBrand
import de.belnoza.belnoza.feature.offers.ui.ProductClickAction

@Composable
fun OfferCardScreen(
    offer: OfferImage, title: String, details: OfferProductBrand,
    subtitle: String, image: ArgedString, label: String,
    actionText: String, onClick: ProductClickAction, modifier: Modifier,
) =
    OfferCard(offer, title, details, subtitle, image, label, actionText, onClick, modifier)
