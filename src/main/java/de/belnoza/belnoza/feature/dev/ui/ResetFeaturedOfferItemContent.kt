package de.belnoza.belnoza.feature.dev.ui

import androidx.compose.runtime.Composable
import components.OffersScreenContentButton

class ResetFeaturedOfferItemContent(
    private val activity: DevOffersActivity
) {
    @Composable
    operator fun invoke() {
        // A click runs ReloadOffersAction bound to the hosting activity.
        OffersScreenContentButton(
            text = "Reset Card list featured offer",
            onClick = ReloadOffersAction(activity)
        )
    }
}
