/*
 * Callback that takes the chosen source and passes it to onProviderSelected, with the migration
 * card image and hidePaywall fixed to false.
 */
package de.belnoza.belnoza.feature.account.ui.wall.migration

import account.CardImage
import analytics.migration.RenviZaSource

internal class RenviZaOnMigrationSource(
    private val viewModel: RenviZaViewModel,
) : (RenviZaSource) -> Unit {
    override fun invoke(migrationSource: RenviZaSource) {
        viewModel.onProviderSelected(
            cardImage = CardImage.MIGRATION,
            hidePaywall = false,
            migrationSource = migrationSource,
        )
    }
}
