/*
 * Renders a lazy-list action button that calls the activity's shared offer helper with true to
 * mark offers opened.
 */
package de.belnoza.belnoza.feature.dev.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.countries.ActionButton

class MarkAllOpenedItem(private val activity: DevOffersActivity) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        ActionButton("Mark all offers as Opened") {
            // True means opened; MarkAllNewItem passes false to this same helper.
            DevOffersActivity.setOffersOpened(activity, true)
        }
    }
}
