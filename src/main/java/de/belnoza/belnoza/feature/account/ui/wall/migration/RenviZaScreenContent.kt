/*
 * Draws one of three wall layouts for the WallState held in the view model's LiveData. It is an
 * extension on RenviZaActivity so it can read viewModel and displaySource. Each visible state
 * first runs its onLaunch callback from a LaunchedEffect and then lays out a column. Every button
 * in that column calls a lambda stored in the state. The composable only picks labels and hides
 * controls; it decides nothing else. NoRenviZa, which is also the initial value, draws nothing.
 */
package de.belnoza.belnoza.feature.account.ui.wall.migration

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.belnoza.belnoza.R
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * The wall screen of [RenviZaActivity]: shows the view model's current [WallState].
 * Launch callbacks get the activity's display source at the moment they run.
 */
@Composable
internal fun RenviZaActivity.RenviZaContent(modifier: Modifier) {
    // Nothing is shown until the view model emits its first state.
    when (val wallState = viewModel.uiStates.observeAsState(WallState.NoRenviZa).value) {
        is WallState.RenviZa -> {
            // Keyed on style, so a new RenviZa state with the same style does not run onLaunch
            // again, but a change of style does. In RenviZaViewModel the callback ignores the
            // source and only marks the wall viewed.
            LaunchedEffect(wallState.style) { wallState.onLaunch(displaySource) }
            Column(
                modifier = modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 24.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // The box stays in the column even when the close button is hidden, so the spaced
                // arrangement still puts a gap around it.
                Box(modifier = Modifier.fillMaxWidth()) {
                    // A blocked wall offers no way to dismiss it.
                    if (wallState.blockingState !is MigrationState.Blocked) {
                        IconButton(onClick = wallState.onDismiss, modifier = Modifier.align(Alignment.CenterEnd)) {
                            Icon(Icons.Default.Close, contentDescription = null, modifier = Modifier.size(16.dp))
                        }
                    }
                }
                Text(stringResource(wallState.title), style = MaterialTheme.typography.h5)
                Text(stringResource(wallState.description), style = MaterialTheme.typography.body1)
                TextButton(onClick = wallState.onOpenFaq) {
                    Text(stringResource(R.string.migration_learn_more))
                }
                // RenviZaViewModel passes null here for both Migration and Registration walls, so
                // for them no alert appears.
                wallState.statusAlert?.let { Text(stringResource(it), style = MaterialTheme.typography.body2) }
                // While the migration runs a spinner replaces the label and a click does nothing.
                Button(
                    onClick = if (!wallState.showProgress) wallState.onCtaClick else { {} },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // showProgress follows isMigrationRunning for Migration walls and is always
                    // false for Registration walls.
                    if (wallState.showProgress) {
                        CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                    } else {
                        Text(stringResource(wallState.ctaButtonTitle))
                    }
                }
                // Non-null only for Migration walls whose blocking state is Dismissible, so the
                // button is missing on blocked and registration walls.
                wallState.onRemindMeLater?.let { onRemindMeLater ->
                    TextButton(onClick = onRemindMeLater, modifier = Modifier.fillMaxWidth()) {
                        Text(stringResource(R.string.migration_action_remind_me_later))
                    }
                }
                // Both wall kinds built by RenviZaViewModel pass null, so this caption is not
                // drawn for them.
                wallState.legalTextTitle?.let {
                    Text(stringResource(it), style = MaterialTheme.typography.caption, textAlign = TextAlign.Center)
                }
            }
        }

        is WallState.PostRenviZa -> {
            // Keyed on Unit, so it runs once while this branch stays composed. Leaving for another
            // state and coming back runs it again.
            LaunchedEffect(Unit) { wallState.onLaunch(displaySource) }
            Column(
                modifier = modifier
                    .fillMaxSize()
                    .padding(horizontal = 24.dp, vertical = 32.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Text(stringResource(R.string.migration_post_title), style = MaterialTheme.typography.h5)
                // RenviZaViewModel always sets email to null. Only the account id line can appear,
                // and only when an account exists.
                wallState.email?.let { Text(it, style = MaterialTheme.typography.body1) }
                wallState.accountId?.let { Text(it, style = MaterialTheme.typography.caption) }
                // The label depends on the view model's package check for the environment's app.
                // The click sends the same open action whether or not that app is installed.
                Button(onClick = wallState.onOpenKlarnaApp, modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(
                        if (wallState.isKlarnaAppInstalled) R.string.migration_action_open_klarna
                        else R.string.migration_action_install_klarna
                    ))
                }
                TextButton(onClick = wallState.onOpenFaq, modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.migration_learn_more))
                }
            }
        }

        is WallState.FarewellWall -> {
            LaunchedEffect(Unit) { wallState.onLaunch() }
            // Recomputed only when shutdownDate changes. The date is formatted in the localized
            // LONG style using the default locale.
            val dateText = remember(wallState.shutdownDate) {
                wallState.shutdownDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG))
            }
            Column(
                modifier = modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 24.dp, vertical = 32.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Text(stringResource(R.string.shutdown_card_title), style = MaterialTheme.typography.h5)
                Text(stringResource(R.string.shutdown_card_text, dateText), style = MaterialTheme.typography.body1)
                // The OK button sends Finish, the same as the dismiss on the other walls.
                Button(onClick = wallState.onDismiss, modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(android.R.string.ok))
                }
            }
        }

        // The view model sends Finish or an open-app action at the same time it emits this state,
        // so the empty screen is not left on display.
        WallState.NoRenviZa -> Unit
    }
}
