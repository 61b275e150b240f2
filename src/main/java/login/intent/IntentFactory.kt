/*
 * Declares how to build an Android Intent from a Context, either without a user or for a given
 * user string.
 */
package login.intent

import android.content.Context
import android.content.Intent

interface IntentFactory {
    fun buildIntent(context: Context): Intent

    fun buildIntentFor(context: Context, user: String): Intent
}
