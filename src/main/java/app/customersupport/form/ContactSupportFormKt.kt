/*
 * Renders a contact-support request as a scrolling Compose list: a header, one input per entry in
 * the form state's field list, then a footer. Each input reads its text from an observable value
 * on its field object through collectAsState and writes edits straight back to that value. The
 * form state therefore owns every typed value and the composables keep none of their own. The date
 * field is different: it cannot be typed into and relies on a picker callback from the caller to
 * write the chosen value back.
 */
package app.customersupport.form

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import autofill.autofill
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.customer_support.request.RequestState
import testtag.rememberTestTag

/**
 * Builds the whole form from the state and forwards the date-picker callback to the date field.
 * The callback takes the field's label and a setter that the picker calls with the chosen text.
 */
@Composable
fun RequestForm(
    state: RequestState.Form,
    onOpenDatePicker: (String, (String) -> Unit) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The context is read once here, at the top level, and passed to the footer as an argument.
    val context = LocalContext.current

    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
    ) {
        item { ScreenHeader() }

        // Each field becomes its own lazy item, shown in the order of state.requestFields, so
        // changing that list's order changes the screen order.
        for (field in state.requestFields) {
            item {
                // Each field kind maps to one composable, and the field object is passed as-is so
                // the child can bind to its values. Any other field kind falls to the else branch
                // and produces an empty item.
                when (field) {
                    is RequestState.Form.FormField.AddressField -> AddressFields(field)
                    is RequestState.Form.FormField.DateField -> SubjectField(field, onOpenDatePicker)
                    is RequestState.Form.FormField.EmailField -> EmailInput(field)
                    is RequestState.Form.FormField.FullNameField -> FullNameInput(field)
                    is RequestState.Form.FormField.PhoneNumberField -> PhoneField(field)
                    is RequestState.Form.FormField.TextBoxField -> CommentField(field)
                    is RequestState.Form.FormField.TextInputField -> DescriptionField(field)
                    else -> Unit
                }
            }
        }

        // The footer receives the whole form state rather than a single field.
        item { RequestFormFooter(state, context) }
    }
}

/**
 * Shows an optional caption, then two single-line inputs for street and city, each bound to its
 * own value on the same address field.
 */
@Composable
fun AddressFields(
    field: RequestState.Form.FormField.AddressField,
) {
    Column(
        modifier = Modifier,
    ) {
        val label = field.label
        // With a null label the caption is left out entirely instead of showing as an empty line.
        if (label != null) {
            Text(
                text = label,
                modifier = Modifier
                    .testTag(rememberTestTag())
                    .padding(top = 8.dp),
                style = MaterialTheme.typography.overline,
            )
        }

        // These localized strings serve as both the label and the placeholder of the two inputs.
        val street = stringResource(R.string.contact_support_form_label_street)
        val city = stringResource(R.string.contact_support_form_label_city)

        // Autofilled text goes to the same street value as typed text, so both paths update the
        // form state in the same way.
        OutlinedTextField(
            modifier = Modifier
                .padding(vertical = 8.dp)
                .fillMaxWidth()
                .autofill(emptyArray()) { field.street.value = it },
            value = field.street.collectAsState().value,
            onValueChange = { field.street.value = it },
            label = {
                Text(text = street)
            },
            placeholder = {
                Text(text = street)
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next,
            ),
            singleLine = true,
        )

        OutlinedTextField(
            modifier = Modifier
                .padding(vertical = 8.dp)
                .fillMaxWidth()
                .autofill(emptyArray()) { field.city.value = it },
            value = field.city.collectAsState().value,
            onValueChange = { field.city.value = it },
            label = {
                Text(text = city)
            },
            placeholder = {
                Text(text = city)
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next,
            ),
            singleLine = true,
        )
    }
}

/**
 * Shows the date field's current text. The user cannot change it directly; it changes only when
 * the picker calls the setter passed to onOpenDatePicker.
 */
@Composable
fun SubjectField(
    field: RequestState.Form.FormField.DateField,
    onOpenDatePicker: (String, (String) -> Unit) -> Unit,
) {
    // A null label becomes an empty string. That empty string is also what the picker receives as
    // its first argument.
    val label = field.label ?: ""

    OutlinedTextField(
        // The field itself is disabled; a tap opens the date picker, which writes the picked value back.
        modifier = Modifier
            .padding(vertical = 8.dp)
            .fillMaxWidth()
            .clickable { onOpenDatePicker(label) { field.text.value = it } },
        value = field.text.collectAsState().value,
        onValueChange = { field.text.value = it },
        enabled = false,
        readOnly = true,
        label = {
            Text(text = label)
        },
        placeholder = {
            Text(text = label)
        },
        singleLine = true,
    )
}

/**
 * Single-line email input that uses the email keyboard and moves to the next field on the action
 * key.
 */
@Composable
fun EmailInput(
    field: RequestState.Form.FormField.EmailField,
) {
    // If the field has no label, a localized default is used. The comment and description fields
    // fall back to an empty string instead.
    val label = field.label ?: stringResource(R.string.contact_support_form_label_email)

    OutlinedTextField(
        modifier = Modifier
            .padding(vertical = 8.dp)
            .fillMaxWidth()
            .autofill(emptyArray()) { field.text.value = it },
        value = field.text.collectAsState().value,
        onValueChange = { field.text.value = it },
        label = {
            Text(text = label)
        },
        placeholder = {
            Text(text = label)
        },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Next,
        ),
        singleLine = true,
    )
}

/**
 * Single-line name input with the same binding and fallback pattern as the email input, but using
 * the plain text keyboard.
 */
@Composable
fun FullNameInput(
    field: RequestState.Form.FormField.FullNameField,
) {
    val label = field.label ?: stringResource(R.string.contact_support_form_label_full_name)

    OutlinedTextField(
        modifier = Modifier
            .padding(vertical = 8.dp)
            .fillMaxWidth()
            .autofill(emptyArray()) { field.text.value = it },
        value = field.text.collectAsState().value,
        onValueChange = { field.text.value = it },
        label = {
            Text(text = label)
        },
        placeholder = {
            Text(text = label)
        },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Next,
        ),
        singleLine = true,
    )
}

/**
 * Phone input that opens the phone keypad. Autofilled and typed text both write to field.text.
 */
@Composable
fun PhoneField(
    field: RequestState.Form.FormField.PhoneNumberField,
) {
    val label = field.label ?: stringResource(R.string.contact_support_form_label_phone_number)

    OutlinedTextField(
        modifier = Modifier
            .padding(vertical = 8.dp)
            .fillMaxWidth()
            .autofill(emptyArray()) { field.text.value = it },
        value = field.text.collectAsState().value,
        onValueChange = { field.text.value = it },
        label = {
            Text(text = label)
        },
        placeholder = {
            Text(text = label)
        },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Phone,
            imeAction = ImeAction.Next,
        ),
        singleLine = true,
    )
}

/**
 * Multi-line comment box with a fixed 200dp height. Unlike the other text inputs it has no
 * autofill binding and is not single-line.
 */
@Composable
fun CommentField(
    field: RequestState.Form.FormField.TextBoxField,
) {
    val label = field.label ?: ""

    // The keyboard action is left at Default instead of Next, so the action key does not move
    // focus to the next field.
    OutlinedTextField(
        modifier = Modifier
            .padding(vertical = 8.dp)
            .height(200.dp)
            .fillMaxWidth(),
        value = field.text.collectAsState().value,
        onValueChange = { field.text.value = it },
        label = {
            Text(text = label)
        },
        placeholder = {
            Text(text = label)
        },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Default,
        ),
    )
}

/**
 * Single-line free-text input with no autofill and an empty-string fallback when the label is
 * null.
 */
@Composable
fun DescriptionField(
    field: RequestState.Form.FormField.TextInputField,
) {
    val label = field.label ?: ""

    OutlinedTextField(
        modifier = Modifier
            .padding(vertical = 8.dp)
            .fillMaxWidth(),
        value = field.text.collectAsState().value,
        onValueChange = { field.text.value = it },
        label = {
            Text(text = label)
        },
        placeholder = {
            Text(text = label)
        },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Next,
        ),
        singleLine = true,
    )
}

/**
 * Static header placed at the top of the list, with a title above a description.
 */
@Composable
fun ScreenHeader() {
    Column(
        modifier = Modifier,
    ) {
        Text(
            text = stringResource(R.string.contact_support_form_screen_title),
            modifier = Modifier
                .padding(bottom = 16.dp),
            style = MaterialTheme.typography.h4,
        )
        // Only the description gets a test tag; the title has none.
        Text(
            text = stringResource(R.string.contact_support_form_screen_description),
            modifier = Modifier
                .padding(bottom = 24.dp)
                .testTag(rememberTestTag()),
            style = MaterialTheme.typography.body1,
        )
    }
}
