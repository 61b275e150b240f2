/*
 * Draws the freeze screen from the activity's view model, showing a description and then a
 * spinner, a no-card message or the freeze switch depending on FreezeUiState. The switch is
 * controlled by state: flipping it only calls setFrozen, and the shown position changes only when
 * the view model publishes a Card with the backend's answer. While a change is in progress the
 * switch is disabled, and if the change fails the card keeps its old position and an error line
 * appears.
 */
package de.belnoza.pay.ui.settings.freeze

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.belnoza.belnoza.pay.R

/**
 * The freeze screen of the payment card: a switch that freezes the card, usable only while the
 * account has a card.
 */
@Composable
fun FreezeScreen(activity: PaymentCardFreezeActivity) {
    // Uses Loading until the LiveData delivers its first value, so the spinner shows even before
    // the view model has set anything.
    val state = activity.viewModel.uiStates.observeAsState(FreezeUiState.Loading).value
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.pay_settings_freeze_title)) },
                navigationIcon = {
                    IconButton(onClick = { activity.finish() }) {
                        // The string is the back icon's content description, which screen readers
                        // use.
                        Icon(Icons.Filled.ArrowBack, stringResource(R.string.pay_settings_freeze_back))
                    }
                }
            )
        }
    ) { padding ->
        Column(modifier = Modifier.padding(padding).padding(16.dp)) {
            Text(stringResource(R.string.pay_settings_freeze_description), style = MaterialTheme.typography.body1)
            // Covers all three FreezeUiState variants.
            when (state) {
                FreezeUiState.Loading -> CircularProgressIndicator(modifier = Modifier.padding(top = 24.dp))
                FreezeUiState.NoCard -> Text(
                    stringResource(R.string.pay_settings_freeze_no_card),
                    modifier = Modifier.padding(top = 24.dp),
                    color = MaterialTheme.colors.error
                )
                is FreezeUiState.Card -> {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The weight lets the label take the remaining width, which pushes the
                        // switch to the end of the row.
                        Text(stringResource(R.string.pay_settings_freeze_switch), modifier = Modifier.weight(1f))
                        // Checked comes only from state, so during an update the switch keeps its
                        // old position until the backend answers.
                        Switch(
                            checked = state.frozen,
                            enabled = !state.updating,
                            onCheckedChange = { activity.viewModel.setFrozen(it) }
                        )
                    }
                    // Shown after a refused or failed change; the next attempt clears it, because
                    // setFrozen resets failed.
                    if (state.failed) {
                        Text(stringResource(R.string.pay_settings_freeze_failed), color = MaterialTheme.colors.error)
                    }
                }
            }
        }
    }
}
