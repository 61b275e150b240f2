/*
 * When started with the "trigger_restart" extra set to true, this builds the app's init intent in
 * a fresh task and hands it to ProcessPhoenix. Without that flag, it logs an IllegalStateException
 * and finishes.
 */
package de.belnoza.account.auth.login

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.jakewharton.processphoenix.ProcessPhoenix

import di.AppComponentHolder
import di.AppComponent

import navigation.AccountNavigator
import logging.Logger

class AccountLoginRestartAppActivity : AppCompatActivity() {

    private lateinit var accountNavigator: AccountNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        // The navigator is taken from the app component before super.onCreate, so it is set before
        // any later lifecycle callback runs.
        accountNavigator = (AppComponentHolder.instance as AppComponent).accountNavigator

        super.onCreate(savedInstanceState)
        Logger.log("AccountSwitchActivity::onCreate")
    }

    override fun onResume() {
        super.onResume()

        Logger.log("AccountSwitchActivity::onResume")

        // This check runs in onResume, so each time the activity resumes it either restarts or
        // closes. A missing extra counts as false.
        val trigger = this.intent.getBooleanExtra("trigger_restart", false)
        if (!trigger) {
            Logger.logError(IllegalStateException("Account Switch without trigger restart set"))
            finish()
            return
        }
        Logger.log("AccountSwitchActivity: restarting into InitActivity")
        // restart into InitActivity
        val intent = accountNavigator.createInitIntent(applicationContext)
        // CLEAR_TASK together with NEW_TASK starts the init screen in a new task and removes the
        // activities already in it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        ProcessPhoenix.a(this, intent)
    }
}
