/*
 * Renders one line of body text for the MigrationState fixed at construction, each time the
 * instance is invoked from composition. Blocked maps to a fixed string resource. None shows a
 * day-count message from formatMigrationCount, or a pointer to the migration assistant when no
 * count is known.
 */
package de.belnoza.belnoza.feature.account.ui.wall.migration

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import de.belnoza.belnoza.R
import renviza.formatMigrationCount
import theme.LocalTextTheme

class MigrationStateContent(private val state: MigrationState) {
    @Composable
    operator fun invoke() {
        val displayText: String
        // The context is read at the top because formatMigrationCount takes a Context argument.
        val context = LocalContext.current
        if (state == MigrationState.Blocked) {
            displayText = stringResource(R.string.migration_state_interaction_disabled)
        } else if (state is MigrationState.None) {
            // The Long is narrowed with toInt before formatting.
            val remainingDays = state.remainingDaysToBlock
            // Without a known deadline the user is pointed to the migration assistant.
            displayText =
                (
                    if (remainingDays == null)
                        stringResource(R.string.migration_open_in_migration_assistant)
                    else
                        formatMigrationCount(context, remainingDays.toInt())
                    )
        } else {
            // With only None and Blocked defined, this branch is reached only if another subclass
            // is added later, because the if-chain is not checked for exhaustiveness.
            throw NoWhenBranchMatchedException()
        }
        Text(
            displayText,
            style = LocalTextTheme.current.fontWeights.body.primary.regular,
        )
    }
}
