package migration.wall

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.belnoza.belnoza.feature.account.ui.wall.migration.MigrationState

/**
 * Holds the state, callback and modifier so RenviZa can be passed as a plain composable
 * lambda.
 */
private class RenviZaContentWrapper(
    private val wallState: MigrationState,
    private val onDone: () -> Unit,
    private val modifier: Modifier,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        RenviZa(
            state = wallState,
            onDone = onDone,
            modifier = modifier,
        )
    }
}
