/*
 * Renders the edit card form and its save button with Compose, and both read their state from the
 * activity's presenter. The form collects the input flows as Compose state, so each emission
 * recomposes it. Every edit is written back to the matching state holder in presenter.inputs
 * rather than kept locally. A single layout value decides which fields show and whether the card
 * number is flagged as an error. It also sets how that number is drawn, which info text appears
 * and whether saving is enabled, so the form and the button follow the same emissions.
 */
package de.belnoza.ui.cards.edit

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.cards.edit.CardNumberTransformation
import de.belnoza.belnoza.R
import dto.json.ResourceProvider
import app.model.LoyaltyKeyboardType

/**
 * The form of the edit card screen: the store name (custom providers only), the card number with
 * its scan button and the card's label; the texts live in the presenter's inputs.
 */
@Composable
fun EditCardScreen(activity: EditCardActivity) {
    val presenter = activity.presenter
    val inputs = presenter.inputs
    // Each collected flow triggers recomposition when it emits; the fields display these collected
    // values, not the text onValueChange receives.
    val layout by inputs.inputLayoutsState.collectAsState()
    val store by inputs.storeFlow.collectAsState()
    val cardNumber by inputs.cardNumberFlow.collectAsState()
    val description by inputs.descriptionFlow.collectAsState()
    val provider = presenter.selectedProvider
    // Custom providers, and predefined providers without the numeric keyboard type, get the text
    // keyboard; only a predefined provider declaring numeric gets the number pad.
    val numeric = provider is ResourceProvider.PredefinedProvider &&
        provider.providerData.keyboardType == LoyaltyKeyboardType.NumericKeyboardType.numeric

    MaterialTheme {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 16.dp)) {
            if (layout.isStoreVisible) {
                OutlinedTextField(
                    value = store,
                    onValueChange = { inputs.storeState.value = it },
                    label = { Text(stringResource(R.string.card_edit_store_name)) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth().testTag("store_name")
                )
            }
            // The visual transformation only changes how the number is drawn from
            // positionToFormats, while the value kept in the inputs stays the raw typed text; with
            // isScanVisible false the trailing icon is null, so no scan button is laid out at all.
            OutlinedTextField(
                value = cardNumber,
                onValueChange = { inputs.cardNumberState.value = it },
                label = { Text(stringResource(R.string.card_edit_card_number)) },
                singleLine = true,
                isError = !layout.isCardNumberValid,
                visualTransformation = CardNumberTransformation(layout.positionToFormats),
                keyboardOptions = KeyboardOptions(keyboardType = if (numeric) KeyboardType.Number else KeyboardType.Text),
                trailingIcon = if (layout.isScanVisible) {
                    { TextButton(onClick = { presenter.scanAgain() }) { Text(stringResource(R.string.card_edit_screen_scan_barcode)) } }
                } else null,
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp).testTag("card_number")
            )
            if (layout.isDescriptionVisible) {
                OutlinedTextField(
                    value = description,
                    onValueChange = { inputs.descriptionState.value = it },
                    label = { Text(stringResource(R.string.card_edit_description)) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp).testTag("description")
                )
            }
            // The hint under the fields is whatever string resource the layout state names, so it
            // changes whenever the layout emits a different resource id.
            Text(
                text = stringResource(layout.infoTextStringRes),
                style = MaterialTheme.typography.bodySmall,
                modifier = Modifier.padding(top = 8.dp)
            )
        }
    }
}

/**
 * The full-width save button, enabled once the required fields are filled.
 */
@Composable
fun EditCardActions(activity: EditCardActivity) {
    val presenter = activity.presenter
    // Reads the same layout flow that drives the form, so the button's enabled state changes on
    // the same emissions as the fields.
    val layout by presenter.inputs.inputLayoutsState.collectAsState()
    MaterialTheme {
        Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 16.dp)) {
            // Enabled comes from isSaveEnabled alone, so save() is reachable by a tap only while
            // that flag is true.
            Button(
                onClick = { presenter.save() },
                enabled = layout.isSaveEnabled,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(stringResource(R.string.activity_edit_card_save))
            }
        }
    }
}
