/*
 * When invoked, builds a support email from the request state and passes subject and body to
 * state.onSendRequest. The subject joins the state's label and resolved title. The body lists
 * labelled sections for the title, email, comment, any extra form fields and app, device and
 * account details, all read at call time.
 */
package customersupport.request.ui

import android.content.Context
import de.belnoza.belnoza.feature.account.R
import de.belnoza.belnoza.feature.account.ui.customer_support.request.CustomerSupportRequestState
import textresource.resolveText

internal class SendEmailAction(
    private val context: Context,
    private val state: CustomerSupportRequestState.Request
) : () -> Unit {

    override fun invoke() {
        val title = state.title.resolveText(context.resources)

        // Example: label "Support" and title "Billing" give subject "Support Billing".
        val subject = "${state.label} $title"
        val name = state.emailField.value
        val message = state.userMessageField.value

        val nameLabel = context.getString(R.string.account_support_name_label)
        val emailLabel = context.getString(R.string.email)
        val commentLabel = context.getString(R.string.comment)
        // When present, the formatted fields are prefixed with a blank line; when null they become
        // an empty string, so the text "null" never reaches the body.
        val formFields = state.formattedFormFields
            ?.let { "\n\n$it" }
            .orEmpty()
        val appVersion = context.getString(R.string.settings_app_version)
        val androidVersion = context.getString(R.string.settings_android_version)
        val deviceId = context.getString(R.string.settings_device_id)
        val accountId = context.getString(R.string.settings_account_id)

        val body = """
        $nameLabel $title

        $emailLabel $name

        $commentLabel
        $message
        $formFields

        $appVersion ${state.appVersion}
        $androidVersion ${state.androidVersion}
        $deviceId ${state.deviceId}
        $accountId ${state.accountId}
    """.trimIndent()

        state.onSendRequest(subject, body)
    }
}
