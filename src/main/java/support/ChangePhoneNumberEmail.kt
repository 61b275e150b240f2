/*
 * Builds a chooser intent for a support email that asks for a change of the account's phone
 * number. Localized labels come from the activity's resources and go into a plain-text body along
 * with the account id, the app and Android versions and the device id. That body and the subject
 * go into an ACTION_SENDTO mailto intent, and a chooser wraps it.
 */
package support

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import de.belnoza.belnoza.R
import dto.json.AccountId

object ChangePhoneNumberEmail {
    fun createChangePhoneNumberIntent(
        activity: Activity,
        emailAddress: String,
        accountId: AccountId,
        deviceId: String,
    ): Intent {
        // Build.VERSION.RELEASE is the user-visible Android version string, and it goes into the
        // body.
        val androidVersion = Build.VERSION.RELEASE

        val header: String = activity.getString(R.string.support_request_change_phone_number_header_with_address, emailAddress)
        val accountIdLabel: String = activity.getString(R.string.support_request_account_id)
        val oldPhoneLabel: String = activity.getString(R.string.support_request_old_phone_number)
        val newPhoneLabel: String = activity.getString(R.string.support_request_new_phone_number)
        val footer: String = activity.getString(R.string.support_request_change_phone_number_footer)

        val appVersionLabel: String = activity.getString(R.string.support_request_app_data_app_version)
        val androidVersionLabel: String = activity.getString(R.string.support_request_app_data_android_version)
        val deviceIdLabel: String = activity.getString(R.string.support_request_app_data_device_id_plus_account_id)

        // trimIndent removes the common leading indentation but keeps the blank lines, so empty
        // lines follow the old and new phone number labels.
        val body: String = """
            $header

            $accountIdLabel $accountId

            $oldPhoneLabel

            $newPhoneLabel


            $footer

            $appVersionLabel 10.50.0
            $androidVersionLabel $androidVersion
            $deviceIdLabel $deviceId/$accountId
        """.trimIndent()

        val subject = "[2-4] " + activity.getString(R.string.support_request_change_phone_number_subject)

        val emailIntent: Intent = Intent(Intent.ACTION_SENDTO).apply {
            // filter by emails
            data = Uri.parse("mailto:")

            // EXTRA_EMAIL takes a String array of recipients; here it holds only the address that
            // the header also names.
            putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress))
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, body)
        }

        // The chooser lets the user pick an app to send the mail, with the share_mail_general
        // string as its title.
        return Intent.createChooser(emailIntent, activity.getString(R.string.share_mail_general))
    }
}
