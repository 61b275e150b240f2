/*
 * Renders a lazy-list action button that calls the activity's shared offer helper with false to
 * mark offers as new.
 */
package de.belnoza.belnoza.feature.dev.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.countries.ActionButton

class MarkAllNewItem(private val activity: DevOffersActivity) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        ActionButton("Mark all offers as New") {
            // False means not opened; MarkAllOpenedItem passes true to this same helper.
            DevOffersActivity.setOffersOpened(activity, false)
        }
    }
}
