/*
 * Shows one button on the dev offers screen that runs ReloadOffersAction for the activity when
 * pressed.
 */
package de.belnoza.belnoza.feature.dev.ui

import androidx.compose.runtime.Composable
import app.countries.ActionButton

class ResetFeaturedOfferItemContent(
    private val activity: DevOffersActivity
) {
    @Composable
    operator fun invoke() {
        ActionButton(
            buttonText = "Reset Card list featured offer",
            onClick = ReloadOffersAction(activity)
        )
    }
}
