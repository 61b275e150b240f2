/*
 * Renders the support request form and, on submit, turns its fields into an email draft handed to
 * the request state. Email and message text live in mutable state flows on RequestState.Request.
 * Each field reads its flow through collectAsState and writes every change straight back, so the
 * flows hold the entered text. The submit button reads those flows and the request's topic,
 * prefix, version, device and account fields at click time, then passes a subject and body to
 * openEMailClient.
 */
package app.customersupport.form

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import components.autofill
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.customer_support.request.RequestState
import topics.toHumanReadableString

@Composable
internal fun RequestFormContent(
    state: RequestState.Request,
    modifier: Modifier = Modifier,
) {

    // Captured here because stringResource is composable and cannot be called from the click
    // handler below, which uses context.getString instead.
    val context = LocalContext.current
    // Scrolls vertically so the 300dp message field and the button stay reachable on short
    // screens.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState()),
    ) {
        Text(
            text = stringResource(R.string.contact_support_message_screen_title),
            style = MaterialTheme.typography.h4,
        )

        // Connects this text to view-system nested scrolling, so scroll gestures that start on it
        // can be shared with a nested-scrolling parent view when the screen is hosted in one.
        Text(
            text = stringResource(R.string.contact_support_message_screen_description),
            modifier = Modifier
                .padding(vertical = 16.dp)
                .nestedScroll(rememberNestedScrollInteropConnection()),
            style = MaterialTheme.typography.body1,
        )

        // The shown value is re-read from the flow on each emission; onValueChange and the
        // autofill callback both overwrite the same flow, so whichever writes last wins.
        TextField(
            value = state.emailStateFlow.collectAsState().value,
            onValueChange = { state.emailStateFlow.value = it },
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
                .autofill { state.emailStateFlow.value = it },
            label = { Text(stringResource(R.string.contact_support_email_your_email_address)) },
            placeholder = { Text(stringResource(R.string.contact_support_email_your_email_address)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
            singleLine = true,
        )

        // Not single-line, so it can grow with its content beyond the 300dp minimum.
        TextField(
            value = state.messageStateFlow.collectAsState().value,
            onValueChange = { state.messageStateFlow.value = it },
            modifier = Modifier.fillMaxWidth().heightIn(min = 300.dp),
            label = { Text(stringResource(R.string.contact_support_email_your_message)) },
            placeholder = { Text(stringResource(R.string.contact_support_email_your_message)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
        )

        Text(
            text = stringResource(R.string.contact_support_message_screen_screenshot_description),
            modifier = Modifier
                .padding(vertical = 16.dp)
                .nestedScroll(rememberNestedScrollInteropConnection()),
            style = MaterialTheme.typography.body2,
        )

        // Every value is read when the button is clicked, so the draft reflects the latest typed
        // text. Example: with subjectPrefix "Support" and a topic readable as "Billing", the
        // subject becomes "Support Billing". Additional details are omitted when null and
        // otherwise added after two line breaks. The body is interpolated first and then passed to
        // trimIndent, which drops the blank first and last lines and the common leading indent of
        // what remains.
        Button(
            onClick = {
                val subject = state.selectedTopic.toHumanReadableString(context.resources)
                val emailStateStr = state.emailStateFlow.value
                val messageStateStr = state.messageStateFlow.value
                val additionalDetailsStr = if (state.additionalDetails == null) "" else "\n\n${state.additionalDetails}"
                val cSAppVersionTitle = context.getString(R.string.contact_support_email_app_version)
                val cSAndroidVersionTitle = context.getString(R.string.contact_support_email_android_version)
                val cSDeviceIdTitle = context.getString(R.string.contact_support_email_device_id)
                val cSAccountIdTitle = context.getString(R.string.contact_support_email_account_id)

                // Subject is the request's prefix followed by the readable topic.
                state.openEMailClient(
                    "${state.subjectPrefix} $subject",
                    """
        ${context.getString(R.string.contact_support_email_request_topic)} $subject${context.getString(R.string.contact_support_email_your_email_address)} $emailStateStr${context.getString(R.string.contact_support_email_your_message)}
        $messageStateStr
        $additionalDetailsStr$cSAppVersionTitle ${state.appVersion}
        $cSAndroidVersionTitle ${state.androidVersion}
        $cSDeviceIdTitle ${state.deviceId}
        $cSAccountIdTitle ${state.accountId}
    """.trimIndent(),
                )
            },
            modifier = Modifier
                .padding(horizontal = 24.dp, vertical = 16.dp)
                .fillMaxWidth(),
        ) {
            Text(stringResource(R.string.contact_support_message_screen_continue))
        }

        // Padding on an empty Spacer leaves 16dp of blank space below the button.
        Spacer(Modifier.padding(vertical = 8.dp))
    }
}
