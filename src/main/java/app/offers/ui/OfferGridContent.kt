package app.offers.ui

import de.belnoza.belnoza.feature.offers.ui.OfferCollectionElement
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Contenido del grid vertical escalonado de ofertas: un ítem por elemento de la lista.
 */
internal class OfferGridContent(
    private val items: SnapshotStateList<OfferCollectionElement>,
) : Function1<LazyStaggeredGridScope, Unit> {
    override fun invoke(
        gridScope: LazyStaggeredGridScope,
    ) {
        val offer = items
        // The count, content types, spans and item content all index the same list, so they agree
        // on every position.
        gridScope.items(
            count = offer.size,
            contentType = ItemTypeMapper(offer),
            span = ContentTypeLambda(offer, ContentTypeMapper),
            itemContent = composableLambdaInstance(-886456479, true, OfferItemContent(offer))
        )
    }
}
