/*
 * Renders a lazy-list action button that sets coupons revealed through the activity's shared
 * helper.
 */
package de.belnoza.belnoza.feature.dev.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.countries.ActionButton

class MarkAllRevealedItem(private val activity: DevOffersActivity) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        ActionButton("Mark all coupons as Revealed") {
            // True reveals; MarkAllNotRevealedClick passes false to the same helper.
            DevOffersActivity.setCouponsRevealed(activity, true)
        }
    }
}
