/*
 * Renders the customer support request form as a vertically scrollable column with a title, an
 * explanatory section, an email field, a fixed-height message field, a contact note and a submit
 * button. Both text fields read their text from fields observed on the request state and push
 * edits back through handler objects bound to that same state, so the state holds the input. The
 * submit button hands the context and state to SendEmailAction, which reads the field values only
 * when clicked and builds the support email from them.
 */
package customersupport.request.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import de.belnoza.belnoza.feature.account.R
import de.belnoza.belnoza.feature.account.ui.customer_support.request.CustomerSupportRequestState
import flowstate.observe
import inputs.autofill
import modifiers.withSectionStyle
import theme.rememberSectionStyle

@Composable
internal fun RequestFormScreen(
    state: CustomerSupportRequestState.Request,
    modifier: Modifier = Modifier
) {
    // Read during composition because SendEmailAction needs a Context later, outside composition,
    // to resolve its strings.
    val context = LocalContext.current
    // The whole column scrolls, because the 300dp message box plus the texts and button can be
    // taller than the screen.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState())
    ) {
        Text(
            text = stringResource(id = R.string.card_form_title),
            style = MaterialTheme.typography.h4,
        )
        Text(
            text = stringResource(id = R.string.card_form_card_name_text),
            modifier = Modifier
                .padding(vertical = 16.dp)
                .withSectionStyle(rememberSectionStyle()),
            style = MaterialTheme.typography.body1,
        )
        // Besides layout, the email field registers for email-address autofill, with values handed
        // to EmailAutofillHandler bound to the state.
        val emailModifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .autofill(arrayOf(AutofillType.EmailAddress), EmailAutofillHandler(state))
        // The displayed text comes only from state.emailField, so a keystroke shows up only if
        // EmailChangeHandler writes it back into that field.
        val templateName = state.emailField.observe().value
        // ImeAction.Next together with singleLine makes the keyboard action move on instead of
        // inserting a line break.
        OutlinedTextField(
            value = templateName,
            onValueChange = EmailChangeHandler(state),
            modifier = emailModifier,
            label = RequestScreenComposables.emailLabel,
            placeholder = RequestScreenComposables.emailPlaceholder,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            ),
            singleLine = true,
        )
        // The message box gets a fixed 300dp height and is not single-line, so it stays the same
        // size while holding multi-line text.
        val messageModifier = Modifier
            .fillMaxWidth()
            .height(300.dp)
        // Same pattern as the email field: the value comes from state.userMessageField and edits
        // go through MessageChangeHandler.
        val message = state.userMessageField.observe().value
        OutlinedTextField(
            value = message,
            onValueChange = MessageChangeHandler(state),
            modifier = messageModifier,
            label = RequestScreenComposables.messageLabel,
            placeholder = RequestScreenComposables.messagePlaceholder,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
        )
        Text(
            text = stringResource(id = R.string.activity_account_support_contact_text),
            modifier = Modifier
                .padding(vertical = 16.dp)
                .withSectionStyle(rememberSectionStyle()),
            style = MaterialTheme.typography.body2,
        )
        // A new SendEmailAction is created on each recomposition, but it reads the state's field
        // values at click time, not when created.
        Button(
            onClick = SendEmailAction(context, state),
            modifier = Modifier
                .padding(horizontal = 24.dp, vertical = 16.dp)
                .fillMaxWidth(),
            content = RequestScreenComposables.submitButton
        )
        // Leaves extra space below the button at the end of the scroll area.
        Spacer(modifier = Modifier.padding(vertical = 8.dp))
    }
}
