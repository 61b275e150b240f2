/*
 * Supplies the deep-link module with intents for the main screen, the init screen and the dev
 * shaker screen.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import de.belnoza.belnoza.feature.dev.ui.DevShakerActivity
import de.belnoza.ui.main.InitActivity
import de.belnoza.ui.main.MainActivity
import deeplink3.DeepLinkIntents

class ActivityIntentProvider : DeepLinkIntents {

    override fun buildLaunchIntent(context: Context): Intent =
        Intent(context, MainActivity::class.java)

    override fun buildSettingsIntent(context: Context): Intent =
        Intent(context, InitActivity::class.java)

    /**
     * The parameter is nullable but required: a null activity throws NullPointerException at the
     * !! before any intent is built.
     */
    override fun buildFragmentIntent(appCompatActivity: FragmentActivity?): Intent =
            DevShakerActivity.IntentFactory.createIntent(appCompatActivity!!)
}
