/*
 * Draws the customer support request form as a scrolling lazy column and supplies one composable
 * for each kind of form field. Each field composable binds a TextField both ways to a state flow
 * of its field: collectAsState supplies the shown value, and typing or autofill writes straight
 * back into the same flow, so the flow holds the input. When their label is null, email, name and
 * phone fields fall back to the same string resources FieldSummaryMapper uses. The date field is
 * never typed into; a tap hands it to the DatePickerOpener.
 */
package customersupport.request.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.LazyColumn
import de.belnoza.belnoza.feature.account.ui.customer_support.request.CustomerSupportRequestState.Form
import de.belnoza.belnoza.feature.account.ui.customer_support.request.CustomerSupportRequestState.Form.FormField
import de.belnoza.belnoza.feature.account.ui.customer_support.request.DatePickerOpener

@Composable
fun RequestForm(
    state: Form,
    datePickerOpener: DatePickerOpener,
    modifier: Modifier = Modifier
) {
    // Read here during composition because requestFormContent runs inside the LazyColumn content
    // lambda, which is not composable and so cannot read LocalContext itself.
    val context = LocalContext.current
    LazyColumn(
        modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
    ) {
        requestFormContent(state, datePickerOpener, context)
    }
}

/**
 * Shows an address as street and locality inputs. The overline caption appears only when the field
 * has a label, with no resource fallback.
 */
@Composable
private fun AddressFields(
    field: FormField.AddressField
) {
    Column(
        horizontalAlignment = Alignment.Start
    ) {
        field.label?.let { label ->
            Text(
                text = label,
                modifier = Modifier
                    .alpha(ContentAlpha.medium)
                    .padding(top = 8.dp),
                style = MaterialTheme.typography.overline
            )
        }
        // Hints are resolved in composition, and each one serves as both label and placeholder of
        // its input.
        val streetHint = stringResource(id = R.string.customersupport_hint_street)
        val locationHint = stringResource(id = R.string.customersupport_location)
            // Street input: keystrokes and the AddressStreet autofill callback both write
            // streetStateFlow, and collectAsState recomposes with the new text. ImeAction.Next
            // moves focus on to locality.
            TextField(
                value = field.streetStateFlow.collectAsState().value,
                onValueChange = { field.streetStateFlow.value = it },
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .fillMaxWidth()
                    .autofill(AutofillType.AddressStreet) { field.streetStateFlow.value = it },
                label = { Text(streetHint) },
                placeholder = { Text(streetHint) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
                singleLine = true
            )
            // Locality input, bound to localityStateFlow the same way as street.
            TextField(
                value = field.localityStateFlow.collectAsState().value,
                onValueChange = { field.localityStateFlow.value = it },
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .fillMaxWidth()
                    .autofill(AutofillType.AddressLocality) { field.localityStateFlow.value = it },
                label = { Text(locationHint) },
                placeholder = { Text(locationHint) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
                singleLine = true
            )
    }
}

/**
 * Shows a DateField as a disabled, read-only TextField. A disabled field takes no focus and opens
 * no keyboard, so the clickable modifier receives the tap and passes the label and the field
 * object itself to the DatePickerOpener.
 */
@Composable
private fun NameField(
    field: FormField.DateField,
    datePickerOpener: DatePickerOpener,
) {
    // A null label becomes an empty string, used as the field's label, its placeholder and the
    // title given to the date picker opener.
    val label = field.label.orEmpty()
    // Not editable by typing; a click opens the date picker instead
    TextField(
        value = field.dateStateFlow.collectAsState().value,
        onValueChange = { field.dateStateFlow.value = it },
        modifier = Modifier
            .padding(vertical = 8.dp)
            .fillMaxWidth()
            .clickable { datePickerOpener.open(label, field) },
        enabled = false,
        label = { Text(label) },
        placeholder = { Text(label) },
        readOnly = true,
        singleLine = true,
    )
}

@Composable
private fun EmailField(
    field: FormField.EmailField
) {
    // A null label falls back to the email resource, the same one FieldSummaryMapper uses, so the
    // form and its summary show the same caption.
    val label = field.label ?: stringResource(id = R.string.customersupport_email)
    // Autofilled addresses go into emailStateFlow just like typed text, and the Email keyboard
    // type asks for an email-style keyboard.
    TextField(
        value = field.emailStateFlow.collectAsState().value,
        onValueChange = { field.emailStateFlow.value = it },
        modifier = Modifier
            .padding(vertical = 8.dp)
            .fillMaxWidth()
            .autofill(AutofillType.EmailAddress) { field.emailStateFlow.value = it },
        label = {
            Text(label)
        },
        placeholder = {
            Text(label)
        },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
        singleLine = true
    )
}

@Composable
private fun PersonNameField(
    field: FormField.FullNameField,
) {
    // Same fallback rule as email, using the person title resource; autofill fills the field with
    // a person's full name.
    val label = field.label ?: stringResource(id = R.string.customersupport_person_title)
    TextField(
        value = field.fullNameStateFlow.collectAsState().value,
        onValueChange = { field.fullNameStateFlow.value = it },
        modifier = Modifier
            .padding(vertical = 8.dp)
            .fillMaxWidth()
            .autofill(AutofillType.PersonFullName) { field.fullNameStateFlow.value = it },
        label = {
            Text(label)
        },
        placeholder = {
            Text(label)
        },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
        singleLine = true
    )
}

@Composable
private fun PhoneField(
    field: FormField.PhoneNumberField
) {
    // Falls back to the phone title resource, which FieldSummaryMapper also uses;
    // KeyboardType.Phone asks for a phone-style keypad.
    val label = field.label ?: stringResource(id = R.string.customersupport_phone_title)
    TextField(
        value = field.phoneNumberStateFlow.collectAsState().value,
        onValueChange = { field.phoneNumberStateFlow.value = it },
        modifier = Modifier
            .padding(vertical = 8.dp)
            .fillMaxWidth()
            .autofill(AutofillType.PhoneNumber) { field.phoneNumberStateFlow.value = it },
        label = {
            Text(label)
        },
        placeholder = {
            Text(label)
        },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Next),
        singleLine = true
    )
}

/**
 * Multi-line free text box: without singleLine the text wraps inside the fixed 200dp height.
 * ImeAction.Default, unlike the Next used by the other fields, requests no move to another field.
 */
@Composable
private fun CommentField(
    field: FormField.TextBoxField
) {
    // Text boxes have no resource fallback, so a null label leaves both label and placeholder
    // empty.
    val label = field.label.orEmpty()
    TextField(
        value = field.textBoxStateFlow.collectAsState().value,
        onValueChange = { field.textBoxStateFlow.value = it },
        modifier = Modifier
            .padding(vertical = 8.dp)
            .height(200.dp)
            .fillMaxWidth(),
        label = { Text(label) },
        placeholder = { Text(label) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Default)
    )
}

/**
 * Single-line plain text input with no autofill hint and no resource fallback, otherwise bound to
 * its flow like the other fields.
 */
@Composable
private fun MessageField(
    field: FormField.TextField
) {
    val label = field.label.orEmpty()
    TextField(
        value = field.textFieldStateFlow.collectAsState().value,
        onValueChange = { field.textFieldStateFlow.value = it },
        modifier = Modifier
            .padding(vertical = 8.dp)
            .fillMaxWidth(),
        label = { Text(label) },
        placeholder = { Text(label) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
        singleLine = true
    )
}

/**
 * Fixed header with the reply time title and the contact info text at medium alpha. It reads no
 * form state, and ComposeLambdas.itemComposable shows it as a lazy list item.
 */
@Composable
fun RequestPreview() {
    Column(
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.customersupport_reply_time_title),
            modifier = Modifier.padding(bottom = 16.dp),
            style = MaterialTheme.typography.h4
        )

        Text(
            text = stringResource(id = R.string.customersupport_contact_info),
            modifier = Modifier
                .padding(bottom = 24.dp)
                .alpha(ContentAlpha.medium),
            style = MaterialTheme.typography.body1
        )
    }
}
