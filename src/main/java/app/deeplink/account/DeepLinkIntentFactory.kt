/*
 * Declares how to build an Intent, either from a Context for an activity or from an r_2 value.
 */
package app.deeplink.account

import android.content.Context
import android.content.Intent
import androidx.fragment.app.r_2

interface DeepLinkIntentFactory {
    fun createActivityIntent(context: Context): Intent
    fun createFragmentIntent(appScreen: r_2): Intent
}
