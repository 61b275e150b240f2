/*
 * Shows the support request form inside a modal bottom sheet layout whose sheet holds a success
 * message. The sheet starts hidden and opens only through the showSuccessMessage callback, which
 * is handed to the form body. Any change of the sheet to Hidden reports back through
 * onCloseSuccessMessage, and so do the close icon and the OK button, so the caller owns the
 * success state. Half expansion is skipped, so the sheet is either hidden or fully expanded.
 */
package app.customersupport.form

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import components.BackTopBar
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.customer_support.request.RequestState
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun BottomSheetContent(
    requestState: RequestState?,
    onBackPress: () -> Unit,
    onOpenDatePicker: (String, (String) -> Unit) -> Unit,
    onCloseSuccessMessage: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // confirmValueChange returns true for every target, so no sheet transition is ever vetoed; the
    // lambda only adds the callback as a side effect.
    val state = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { newValue ->
            // Hiding the sheet closes the success message.
            if (newValue == ModalBottomSheetValue.Hidden) {
                onCloseSuccessMessage()
            }
            true
        },
        skipHalfExpanded = true,
    )

    // show() suspends while the sheet animates, so it must run in a coroutine scope tied to this
    // composition, which cancels it when the composable leaves.
    val coroutineScope = rememberCoroutineScope()

    // Launches without waiting, so callers get control back before the sheet has finished opening.
    val showSuccessMessage: () -> Unit = {
        coroutineScope.launch {
            state.show()
        }
    }

    ModalBottomSheetLayout(
        sheetContent = {
            SuccessContent(
                onClose = onCloseSuccessMessage,
            )
        },
        modifier = modifier.fillMaxWidth(),
        sheetState = state,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        sheetElevation = 8.dp,
    ) {
        Scaffold(
            topBar = {
                BackTopBar(onBack = onBackPress)
            },
        ) {
            // The body receives the sheet opener rather than the sheet state, so it can show the
            // success message but cannot hide it.
            RequestFormScreenBody(requestState, onOpenDatePicker, showSuccessMessage)
        }
    }
}

@Composable
private fun SuccessContent(
    onClose: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 24.dp),
    ) {
        // The close icon and the OK button below call the same onClose handler, and neither
        // changes the sheet state directly.
        IconButton(
            onClick = onClose,
        ) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "Close",
            )
        }

        Text(
            text = stringResource(R.string.contact_support_success_title),
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.h5,
        )
        Text(
            text = stringResource(R.string.contact_support_success_body),
            modifier = Modifier.fillMaxWidth(),
        )

        Button(
            onClick = onClose,
            modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
        ) {
            Text(stringResource(android.R.string.ok))
        }
    }
}
