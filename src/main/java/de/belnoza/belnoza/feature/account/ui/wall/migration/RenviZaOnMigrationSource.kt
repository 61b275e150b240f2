package de.belnoza.belnoza.feature.account.ui.wall.migration

import account.CardImage
import app.analytics.account.DisplaySource

internal class RenviZaOnMigrationSource(
    private val viewModel: RenviZaViewModel,
) : (DisplaySource) -> Unit {
    /**
     * Passes the chosen source on with the migration card image and hidePaywall false.
     */
    override fun invoke(migrationSource: DisplaySource) {
        viewModel.onProviderSelected(
            cardImage = CardImage.MIGRATION,
            hidePaywall = false,
            migrationSource = migrationSource,
        )
    }
}
