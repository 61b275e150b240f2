package wall.migration

import java.time.LocalDate

/**
 * The RenviZa (migration) wall the user is to see, as decided by [RenviZaController].
 */
sealed class MigrationState {
    object None : MigrationState()
    data class Farewell(val shutdownDate: LocalDate) : MigrationState()
    object PostMigration : MigrationState()
    data class Migration(
        val blockingState: BlockingState,
        val hasSignedUpWithKlarna: Boolean,
        val wallVariant: SettingsUiState,
        val canStartMigration: Boolean,
        val isMigrationRunning: Boolean
    ) : MigrationState()
    data class Registration(val blockingState: BlockingState, val wallVariant: SettingsUiState) : MigrationState()
}
