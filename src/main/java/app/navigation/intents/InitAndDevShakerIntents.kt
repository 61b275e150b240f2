/*
 * Supplies deep-link intents: the activity intent always targets InitActivity, while the fragment
 * intent comes from DevShakerActivity's own factory, which gets the argument unchanged.
 */
package app.navigation.intents

import android.content.Context
import android.content.Intent
import androidx.fragment.app.r_2
import app.deeplink.account.DeepLinkIntentFactory
import de.belnoza.belnoza.feature.dev.ui.DevShakerActivity
import de.belnoza.ui.main.InitActivity

class InitAndDevShakerIntents : DeepLinkIntentFactory {

    override fun createActivityIntent(context: Context): Intent = Intent(context, InitActivity::class.java)

    override fun createFragmentIntent(activity: r_2): Intent? =
        DevShakerActivity.createIntent(activity)
}
