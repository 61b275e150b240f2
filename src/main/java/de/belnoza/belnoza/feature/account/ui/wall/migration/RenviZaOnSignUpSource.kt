/*
 * Callback that takes the chosen source and passes it to onProviderSelected, with the sign-up card
 * image and hidePaywall fixed to false.
 */
package de.belnoza.belnoza.feature.account.ui.wall.migration

import account.CardImage
import analytics.migration.RenviZaSource

internal class RenviZaOnSignUpSource(
    private val viewModel: RenviZaViewModel,
) : (RenviZaSource) -> Unit {
    override fun invoke(migrationSource: RenviZaSource) {
        viewModel.onProviderSelected(
            cardImage = CardImage.SIGN_UP,
            hidePaywall = false,
            migrationSource = migrationSource,
        )
    }
}
