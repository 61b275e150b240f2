/*
 * Holds every argument of one ProductCard call, along with its Compose change and default bit
 * masks, so the composer can call this object later and redraw the same card with identical
 * inputs. The object keeps no other state, and each call draws exactly one card.
 */
package app.offers.ui

import app.asset.LocalizedText
import app.model.OfferImage
import app.model.OfferProductBrand
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/**
 * Vuelve a invocar [ProductCard] con los mismos argumentos al recomponer.
 */
internal class LinkDetailContent(
    private val header: OfferImage,
    private val title: String,
    private val subtitle: OfferProductBrand,
    private val description: String,
    private val logo: LocalizedText,
    private val buttonLabel: String,
    private val url: String,
    private val onClick: () -> Unit,
    private val modifier: Modifier,
    private val changed: Int,
    private val defaults: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        force: Int,
    ) {
        // The incoming force value is not used. `changed or 1` sets the lowest bit, which is
        // Compose's force flag. updateChangedFlags then adjusts the mask before it reaches
        // ProductCard.
        ProductCard(
            header, title, subtitle, description, logo, buttonLabel, url,
            onClick, modifier, composer, updateChangedFlags(changed or 1), defaults,
        )
    }
}
