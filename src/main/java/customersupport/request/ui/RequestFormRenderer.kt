/*
 * Draws the customer support request screen in Compose from a RequestState. A Form state shows
 * inputs for each request field and a next button. A Request state shows email and message inputs,
 * a summary of the form fields with the app and Android versions, a send button and a success
 * dialog. Each input shows its value by collecting a StateFlow and writes edits back only when
 * that flow is a MutableStateFlow. Date fields are not typed: the caller's onOpenCalendar gets the
 * label and a callback that stores the picked date as formatted text.
 */
package customersupport.request.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.asset.LocalizedText
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.customer_support.request.RequestState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.text.DateFormat
import java.util.Date

/**
 * The support request screen: the request's form fields, or the request itself with a send button.
 * Nothing is drawn below the top bar until the first state arrives. Field inputs are written to the
 * view model's flows.
 */
@Composable
fun renderRequestForm(
    viewState: RequestState?,
    onBackPressed: () -> Unit,
    onOpenCalendar: (String, (Long) -> Unit) -> Unit,
    onDismissSuccessMessage: () -> Unit,
    modifier: Modifier?,
) {
    // The context turns a ResourceText title into a string through getString; any other
    // LocalizedText kind gives an empty title.
    val context = LocalContext.current
    Scaffold(
        modifier = modifier ?: Modifier,
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        when (viewState) {
                            is RequestState.Form -> viewState.title
                            is RequestState.Request -> when (val title = viewState.title) {
                                is LocalizedText.PlainText -> title.string
                                is LocalizedText.ResourceText -> context.getString(title.resId)
                                else -> ""
                            }
                            // Before the first state arrives the title is empty too.
                            null -> ""
                        }
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onBackPressed) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState())
        ) {
            // The body content depends on the state kind and sits in a vertically scrolling
            // column, so long forms scroll inside the Scaffold's padding.
            when (viewState) {
                is RequestState.Form -> {
                    // Fields are drawn in list order; an Address field adds two inputs.
                    viewState.requestFields.forEach { field -> FormFieldInput(field, onOpenCalendar) }
                    // The next button passes the form's own label to onNextClick and does not
                    // check whether any field is filled.
                    Button(
                        onClick = { viewState.onNextClick(viewState.label) },
                        modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
                    ) { Text(stringResource(R.string.next)) }
                }
                is RequestState.Request -> {
                    // Email and message are read during composition so that the send button's
                    // click lambda captures their current values; a change to either flow
                    // recomposes and rebuilds the lambda.
                    val email = viewState.emailField.collectAsState().value
                    val message = viewState.userMessageField.collectAsState().value
                    TextInput(viewState.emailField, stringResource(R.string.customer_support_email_label))
                    TextInput(
                        viewState.userMessageField,
                        stringResource(R.string.customer_support_message_label),
                        singleLine = false,
                    )
                    // The summary joins the formatted form fields and the version line with a
                    // newline; when formattedFormFields is null only the version line is shown.
                    Text(
                        text = listOfNotNull(
                            viewState.formattedFormFields,
                            "App ${viewState.appVersion}, Android ${viewState.androidVersion}",
                        ).joinToString("\n"),
                        modifier = Modifier.padding(vertical = 8.dp),
                    )
                    // Sending needs a non-blank message; the email is passed as it stands, even if
                    // empty.
                    Button(
                        onClick = { viewState.onSendRequest(email, message) },
                        enabled = message.isNotBlank(),
                        modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
                    ) { Text(stringResource(R.string.send_email)) }
                    // The dialog stays until the state's showSuccessMessage turns false; both a
                    // tap outside and the Done button call onDismissSuccessMessage.
                    if (viewState.showSuccessMessage) {
                        AlertDialog(
                            onDismissRequest = onDismissSuccessMessage,
                            text = { Text(stringResource(R.string.customer_support_request_sent)) },
                            confirmButton = {
                                TextButton(onClick = onDismissSuccessMessage) { Text(stringResource(R.string.done)) }
                            },
                        )
                    }
                }
                // A null state draws nothing below the top bar.
                null -> Unit
            }
        }
    }
}

/**
 * Maps one form field to its inputs. A field without its own label falls back to fixed English
 * text, except TextField and TextBox, which fall back to an empty label.
 */
@Composable
private fun FormFieldInput(
    field: RequestState.Form.FormField,
    onOpenCalendar: (String, (Long) -> Unit) -> Unit,
) {
    when (field) {
        is RequestState.Form.FormField.FullName -> TextInput(field.fullNameStateFlow, field.label ?: "Full name")
        is RequestState.Form.FormField.Address -> {
            TextInput(field.streetStateFlow, field.label ?: "Street")
            // The locality input always uses the fixed label City, even when the field has its own
            // label.
            TextInput(field.localityStateFlow, "City")
        }
        is RequestState.Form.FormField.Email -> TextInput(field.emailStateFlow, field.label ?: "E-mail")
        is RequestState.Form.FormField.TextField -> TextInput(field.textFieldStateFlow, field.label ?: "")
        is RequestState.Form.FormField.TextBox -> TextInput(field.textBoxStateFlow, field.label ?: "", singleLine = false)
        is RequestState.Form.FormField.PhoneNumber -> TextInput(field.phoneNumberStateFlow, field.label ?: "Phone number")
        is RequestState.Form.FormField.Date -> {
            // The same label is used for the button text and as the calendar's title.
            val label = field.label ?: "Date"
            // The button shows only the label while no date is stored, and "label: date" once one
            // is picked. The picked millis are formatted with DateFormat.getDateInstance(), which
            // uses the default locale and medium style.
            val value = field.dateStateFlow.collectAsState().value
            // The date is picked in a calendar, not typed.
            TextButton(onClick = {
                onOpenCalendar(label) { millis ->
                    (field.dateStateFlow as? MutableStateFlow<String>)?.value =
                        DateFormat.getDateInstance().format(Date(millis))
                }
            }) { Text(if (value.isEmpty()) label else "$label: $value") }
        }
    }
}

/**
 * Multi-line inputs get a minimum height of 120dp; single-line inputs keep their natural height.
 */
@Composable
private fun TextInput(input: StateFlow<String>, label: String, singleLine: Boolean = true) {
    // Typing into a flow that is not a MutableStateFlow changes nothing, so the field keeps
    // showing the flow's value.
    val value = input.collectAsState().value
    OutlinedTextField(
        value = value,
        onValueChange = { (input as? MutableStateFlow<String>)?.value = it },
        label = { Text(label) },
        singleLine = singleLine,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .let { if (singleLine) it else it.heightIn(min = 120.dp) },
    )
}
