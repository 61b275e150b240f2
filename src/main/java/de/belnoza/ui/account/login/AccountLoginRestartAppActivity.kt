/*
 * Relaunches the whole app into InitActivity by restarting its process, once the user has logged
 * in. restartIntoInitActivity starts this activity with a boolean extra set. onResume checks that
 * extra. If it is set, ProcessPhoenix ends the current process and starts InitActivity in a new
 * one; if not, the launch is logged as an error and the screen simply closes.
 */
package de.belnoza.ui.account.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jakewharton.processphoenix.ProcessPhoenix
import de.belnoza.ui.main.InitActivity
import unnamed.DiagnosticLog

class AccountLoginRestartAppActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DiagnosticLog.log("AccountSwitchActivity::onCreate")
    }

    override fun onResume() {
        super.onResume()
        DiagnosticLog.log("AccountSwitchActivity::onResume")

        // A missing extra reads as false, so any launch not made through restartIntoInitActivity
        // is logged as an error and closed without a restart.
        if (!intent.getBooleanExtra(INTENT_KEY_TRIGGER_RESTART, false)) {
            DiagnosticLog.logError(IllegalStateException("Account Switch without trigger restart set"))
            finish()
        } else {
            triggerRestart()
        }
    }

    private fun triggerRestart() {
        DiagnosticLog.log("AccountSwitchActivity: restarting into InitActivity")
        val intent = Intent(applicationContext, InitActivity::class.java)
        // NEW_TASK together with CLEAR_TASK makes InitActivity the root of a fresh task, so no
        // earlier screen survives the restart.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // triggerRebirth starts the given intent in a new process and kills the current one, which
        // drops all in-memory state.
        ProcessPhoenix.triggerRebirth(this, intent)
    }

    companion object {

        private const val INTENT_KEY_TRIGGER_RESTART = "trigger_restart"

        fun restartIntoInitActivity(context: Context) {
            val triggerRestartAppActivityIntent = Intent(context, AccountLoginRestartAppActivity::class.java)
            // NEW_TASK lets a non-activity context start this screen, CLEAR_TASK removes the
            // existing activities, and NO_ANIMATION hides the brief hop through it.
            triggerRestartAppActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
            triggerRestartAppActivityIntent.putExtra(INTENT_KEY_TRIGGER_RESTART, true)
            context.startActivity(triggerRestartAppActivityIntent)
        }
    }

}
