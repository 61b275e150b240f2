/*
 * Restarts the whole app process into the intent built by DeepLinkIntents.buildSettingsIntent, but
 * only when launched with the trigger_restart extra set to true; otherwise it logs an error and
 * finishes.
 */
package de.belnoza.belnoza.feature.account.ui.auth.login

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jakewharton.processphoenix.ProcessPhoenix
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import app.logging.Logger2
import deeplink3.DeepLinkIntents

class AccountLoginRestartAppActivity : AppCompatActivity() {

    private lateinit var accountNavigator: DeepLinkIntents

    override fun onCreate(savedInstanceState: Bundle?) {
        accountNavigator = (AppComponent.instance as AppComponentImpl).deepLinkIntentsProvider.get()

        super.onCreate(savedInstanceState)
        Logger2.info("AccountSwitchActivity::onCreate")
    }

    override fun onResume() {
        super.onResume()
        Logger2.info("AccountSwitchActivity::onResume")

        // A missing extra reads as false, so a plain launch only logs an error and closes.
        if (!intent.getBooleanExtra("trigger_restart", false)) {
            Logger2.error(IllegalStateException("Account Switch without trigger restart set"))
            finish()
        } else {
            Logger2.info("AccountSwitchActivity: restarting into InitActivity")

            // NEW_TASK with CLEAR_TASK makes the restarted screen the root of a fresh task rather
            // than stacking it on old activities.
            val restartIntent = accountNavigator.buildSettingsIntent(applicationContext)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addCategory(Intent.CATEGORY_DEFAULT)

            // Hands the restart intent to ProcessPhoenix and kills the current process
            val phoenixIntent = Intent(this, ProcessPhoenix::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putParcelableArrayListExtra("phoenix_restart_intents", arrayListOf(restartIntent))
            // finish runs before the process exits, so the activity is already marked finishing.
            // exit(0) then ends the process and, with it, all in-memory state of the old session.
            startActivity(phoenixIntent)
            finish()
            Runtime.getRuntime().exit(0)
        }
    }
}
