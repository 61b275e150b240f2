/*
 * Builds a chooser intent for sending feedback by email. The body is assembled from string
 * resources and the device's Android release, and the subject carries a fixed prefix. The mail app
 * is left to the user.
 */
package app.feedback

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import de.belnoza.belnoza.R

object FeedbackIntents {

    fun createEmailIntent(activity: Activity): Intent {
        val name = null

        val release = Build.VERSION.RELEASE

        // ACTION_SENDTO with a bare mailto: URI limits the matching apps to those that handle
        // mailto links.
        val intent = Intent(Intent.ACTION_SENDTO)
            .setData(Uri.parse("mailto:"))

        // trimIndent strips the template's common leading whitespace, so each line starts at
        // column zero while the blank lines between sections are kept.
        val message =
            """
            ${activity.getString(R.string.feedback_email_intro, name)}

            ${activity.getString(R.string.feedback_account_id)} ${null}

            ${activity.getString(R.string.feedback_questions)}

            ${activity.getString(R.string.feedback_describe_issue)}


            ${activity.getString(R.string.feedback_device_info_header)}

            ${activity.getString(R.string.feedback_app_version)} 10.67.0
            ${activity.getString(R.string.feedback_android_version)} $release
            ${activity.getString(R.string.feedback_device)} ${null}/${null}
        """.trimIndent()

        // The prepared intent is wrapped in a chooser titled with title_feedback, so the user
        // picks the mail app each time instead of a default being used.
        return intent
            .putExtra(Intent.EXTRA_EMAIL, listOf<String?>(null).toTypedArray())
            .putExtra(
                Intent.EXTRA_SUBJECT,
                "[2-4] " + activity.getString(
                    R.string.feedback_subject
                )
            )
            .putExtra(Intent.EXTRA_TEXT, message)
            .let { intent ->
                Intent.createChooser(
                    intent,
                    activity.getString(R.string.title_feedback)
                )
            }
    }
}
