package de.belnoza.belnoza.feature.account.ui.wall.migration

import androidx.compose.runtime.Composable
import migration.wall.RenviZa

@Composable
internal fun RenviZaVisualContent(
    wallState: MigrationState,
    onDismiss: () -> Unit,
) {
    // The third RenviZa argument is passed positionally as null.
    RenviZa(
        state = wallState,
        onDismiss = onDismiss,
        null,
    )
}
