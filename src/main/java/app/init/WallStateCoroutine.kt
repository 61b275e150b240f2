/*
 * Suspends until wallVariantFlow emits, then returns its first MigrationState.
 */
package app.init

import de.belnoza.ui.main.InitActivity
import kotlinx.coroutines.flow.first
import wall.migration.MigrationState

internal suspend fun InitActivity.wallState(): MigrationState {
    return renviZaService
        .get()
        .wallVariantFlow
        .first()
}
