/*
 * Adds the dev offers screen's five action rows, one lazy item each, in a fixed order, all bound
 * to the same activity.
 */
package de.belnoza.belnoza.feature.dev.ui

import androidx.compose.foundation.lazy.LazyListScope

class OffersLazyColumnContent(
    private val activity: DevOffersActivity
) {
    operator fun LazyListScope.invoke() {
        item { MarkOpenedItem(activity).run { invoke() } }
        item { MarkNewItem(activity).run { invoke() } }
        item { MarkRevealedItem(activity).run { invoke() } }
        item { MarkNotRevealedItem(activity).run { invoke() } }
        item { ResetFeaturedOfferItemContent(activity = activity)() }
    }
}
