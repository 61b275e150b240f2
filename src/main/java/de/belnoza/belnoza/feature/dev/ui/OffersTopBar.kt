/*
 * Draws the Offers back top bar.
 */
package de.belnoza.belnoza.feature.dev.ui

import androidx.compose.runtime.Composable
import app.ui.compose.BackTopBar

class OffersTopBar(private val activity: DevOffersActivity) {

    @Composable
    operator fun invoke() {
        // Cancelling runs the activity's own onBackPressed, so back behaves like the system back
        // action.
        BackTopBar(title = "Offers", onCancel = activity::onBackPressed)
    }
}
