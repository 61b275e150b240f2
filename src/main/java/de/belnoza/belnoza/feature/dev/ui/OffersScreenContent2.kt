/*
 * Builds the dev offers screen as a Scaffold with OffersTopBar on top and OffersListContent below,
 * passing the Scaffold padding through.
 */
package de.belnoza.belnoza.feature.dev.ui

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable

class OffersScreenContent2(
    private val activity: DevOffersActivity
) {
    @Composable
    operator fun invoke() {
        Scaffold(
            topBar = { OffersTopBar(activity)() },
            content = { padding -> OffersListContent(activity)(padding) }
        )
    }
}
