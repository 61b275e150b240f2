/*
 * Builds share and support intents. One is an app invite carrying a short code derived from the
 * account, one is a card share naming the provider, and one is a problem-report email filled in
 * with app, Android and device details. The two share methods return chooser intents for the
 * caller to start. The report method starts its intent itself and returns whether any app accepted
 * it.
 */
package de.belnoza.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ShareCompat
import de.belnoza.common.data.AccountId
import de.belnoza.common.data.WrappedProvider
import de.belnoza.common.util.HashingHelper
import de.belnoza.config.Config
import de.belnoza.belnoza.R
import unnamed.DiagnosticLog

object ShareIntentHelper {

    fun createShareAppIntent(activity: Activity, accountId: AccountId): Intent {

        // The code is the first five hex characters of the MD5 of the account id, appended
        // directly to the share URL. The same account always gets the same code, and different
        // accounts can share one.
        val code = HashingHelper.md5Hex(accountId.value).substring(0, 5)
        val share = activity.getString(R.string.share_text) + " " + Config.APP_SHARE_URL + code


        return ShareCompat.IntentBuilder.from(activity)
                .setText(share)
                .setSubject(activity.getString(R.string.share_subject))
                .setType("text/plain")
                .setChooserTitle(R.string.share_mail_general)
                .createChooserIntent()
    }

    fun createShareCardIntent(shareUri: Uri, provider: WrappedProvider, activity: Activity): Intent {
        return ShareCompat.IntentBuilder.from(activity)
                .setText(activity.getString(R.string.share_card_intent_body, provider.name, shareUri))
                .setSubject(activity.getString(R.string.share_card_intent_subject))
                .setType("text/plain")
                .setChooserTitle(R.string.share_mail_general)
                .createChooserIntent()
    }

    fun startEmailProblemReport(activity: Activity, accountId: AccountId): Boolean {
        val appVersion = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        val androidVersion = Build.VERSION.RELEASE
        val deviceId = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
        // The arguments fill report_problem_text in this order: app version name, Android release,
        // ANDROID_ID, account id.
        val formattedText = String.format(activity.getString(R.string.report_problem_text), appVersion, androidVersion, deviceId, accountId.value)

        val intent = ShareCompat.IntentBuilder.from(activity)
                .setSubject(activity.getString(R.string.report_problem_subject))
                .setText(formattedText)
                .setType("message/rfc822")
                .setChooserTitle(R.string.share_mail_general)
                .setEmailTo(arrayOf(activity.getString(R.string.report_problem_mail)))
                .intent

        // If no app can take the email, the ActivityNotFoundException is logged and false is
        // returned.
        try {
            activity.startActivity(intent)
            return true
        } catch (ex: ActivityNotFoundException) {
            DiagnosticLog.error(ex)
            return false
        }
    }
}
