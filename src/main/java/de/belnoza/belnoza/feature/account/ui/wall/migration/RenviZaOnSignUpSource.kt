package de.belnoza.belnoza.feature.account.ui.wall.migration

import account.CardImage
import app.analytics.account.DisplaySource

internal class RenviZaOnSignUpSource(
    private val viewModel: RenviZaViewModel,
) : (DisplaySource) -> Unit {
    /**
     * Passes the chosen source on with the sign-up card image and hidePaywall false.
     */
    override fun invoke(migrationSource: DisplaySource) {
        viewModel.onProviderSelected(
            cardImage = CardImage.SIGN_UP,
            hidePaywall = false,
            migrationSource = migrationSource,
        )
    }
}
