/*
 * Lays out the dev offers screen body as a full-size LazyColumn inside the Scaffold padding, with
 * 16dp side and 8dp vertical inner padding, filled by OffersLazyColumnContent.
 */
package de.belnoza.belnoza.feature.dev.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class OffersListContent(
    private val activity: DevOffersActivity
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        val lazyColumnContent = OffersLazyColumnContent(activity)
        LazyColumn(
            modifier = Modifier.fillMaxSize(1.0f).padding(padding),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp)
        ) {
            // run puts the LazyListScope receiver in scope, which the extension invoke on
            // OffersLazyColumnContent needs.
            lazyColumnContent.run {
                invoke()
            }
        }
    }
}
