/*
 * Stores a composable lambda that renders the app's empty state.
 */
package migration.wall

import androidx.compose.runtime.Composable
import app.emptystate.EmptyState

internal val emptyStateContent: @Composable () -> Unit = {
    EmptyState()
}
