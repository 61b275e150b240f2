/*
 * Draws one grid item from the shared list. It first builds a change mask for the item scope and
 * index, and skips the body when nothing changed. Otherwise it shows a logo section or a product
 * card, each inside its own replaceable group.
 */
package app.offers.ui

import de.belnoza.belnoza.feature.offers.ui.OfferCollectionElement
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composer

/**
 * Contenido de cada ítem del grid de ofertas: sección de logo o tarjeta de producto.
 */
internal class OfferItemContent(
    private val items: List<OfferCollectionElement>,
) : Function4<LazyStaggeredGridItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        itemScope: LazyStaggeredGridItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        // Mask 14 covers the scope's three-bit slot. When the slot is zero the state is unknown,
        // so the code asks the composer: 4 means changed, 2 means same.
        if (changed and 14 == 0) {
            dirty = changed or
                if (composer.changed(itemScope)) 4 else 2
        }
        // Mask 0x70 is the index slot: 32 means changed, 16 means same.
        if (dirty and 0x70 == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // If changed is 0 and nothing differs, dirty is 0x12. The masked value is then 0x12, not
        // 0x92, so the body is only skipped when the caller also set 0x80.
        if ((dirty and 0x2db) == 0x92 && (composer.skipping)) {
            composer.skipToGroupEnd()
        } else {
            val row = items[index]
            when (row) {
                is OfferCollectionElement.Detail -> {
                    composer.startReplaceableGroup(1314309981)
                    // Default mask 0x4 marks the third argument, the modifier, as defaulted, so
                    // the null passed here is replaced.
                    LogoSection(row.text, row.issuer, null, composer, 0x40, 0x4)
                    composer.endReplaceableGroup()
                }

                is OfferCollectionElement.Card -> {
                    composer.startReplaceableGroup(1314310191)
                    // Default mask 0x100 marks the ninth argument, the modifier, as defaulted.
                    ProductCard(
                        row.image,
                        row.title,
                        row.brand,
                        row.subtitle,
                        row.logo,
                        row.buttonLabel,
                        row.url,
                        row.onClick,
                        null,
                        composer,
                        0x8208,
                        0x100,
                    )
                    composer.endReplaceableGroup()
                }

                else -> {
                    // Any other element kind opens and closes an empty group and draws nothing.
                    composer.startReplaceableGroup(1314310712)
                    composer.endReplaceableGroup()
                }
            }
        }
    }
}
