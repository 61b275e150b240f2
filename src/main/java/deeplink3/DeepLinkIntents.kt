/*
 * Declares how callers obtain launch, settings and fragment intents; the fragment variant also
 * accepts a null activity.
 */
package deeplink3

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity

interface DeepLinkIntents {
    fun buildLaunchIntent(context: Context): Intent
    fun buildSettingsIntent(context: Context): Intent
    fun buildFragmentIntent(previousFragment: FragmentActivity?): Intent
}
