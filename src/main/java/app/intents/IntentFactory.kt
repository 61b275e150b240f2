/*
 * Declares a single method that builds an Intent from a Context.
 */
package app.intents

import android.content.Context
import android.content.Intent

interface IntentFactory {

    fun createIntent(context: Context): Intent
}
