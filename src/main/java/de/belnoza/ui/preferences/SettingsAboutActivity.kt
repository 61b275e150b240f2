/*
 * Shows an about screen made of preferences loaded from an XML resource. The activity inflates a
 * container layout and sets up its toolbar. It adds the fragment only on a fresh start. The
 * fragment is injected before its own setup, wires click listeners onto preference keys and, on
 * every start, sets the host's action bar title and up arrow. The activity's home handler closes
 * the screen when that up arrow is tapped.
 */
package de.belnoza.ui.preferences

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import de.belnoza.base.BaseActivity
import de.belnoza.dagger.BaseComponent
import de.belnoza.services.account.AccountService
import de.belnoza.belnoza.R
import de.belnoza.belnoza.BelnozaApplication
import de.belnoza.util.ShareIntentHelper
import javax.inject.Inject
import unnamed.Lazy

class SettingsAboutActivity : BaseActivity() {

    override fun inject(component: BaseComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.fragment_container)
        setSupportActionBar(findViewById(R.id.toolbar))

        val container = de.belnoza.common.R.id.content
        // After recreation the fragment manager restores the existing fragment, so replacing it
        // again would throw away that restored instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(container, SettingsAboutFragment()).commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }

        // Returning false leaves any other menu item unhandled by this activity.
        return false
    }

    class SettingsAboutFragment : PreferenceFragmentCompat() {

        @Inject lateinit var accountService: Lazy<AccountService>

        override fun onCreate(savedInstanceState: Bundle?) {
            // Injection comes first because super.onCreate runs onCreatePreferences, which
            // attaches the listeners that later read accountService.
            BelnozaApplication.getBelnozaComponent().inject(this)
            super.onCreate(savedInstanceState)
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            addPreferencesFromResource(R.xml.preferences_about)

            findPreference("menu_report_problem_action")
                .onPreferenceClickListener = Preference.OnPreferenceClickListener { _ ->
                val account = accountService.get().account ?: return@OnPreferenceClickListener true
                val accountId = account.id
                // The local copy lets the null check smart-cast, because the fragment may be
                // detached from its activity when the click arrives.
                val activity = activity
                if (activity != null) {
                    ShareIntentHelper.startEmailProblemReport(activity, accountId)
                }
                true
            }

            findPreference("menu_licence_action")
                .onPreferenceClickListener = Preference.OnPreferenceClickListener { _ ->
                val licensesIntent = Intent(context, SettingsLicensesActivity::class.java)
                startActivity(licensesIntent)
                // Returning false lets the Preference carry on with its own click handling after
                // the licences screen is started.
                false
            }

            findPreference("menu_homepage_action")
                .onPreferenceClickListener = Preference.OnPreferenceClickListener { _ ->
                false
            }

            findPreference("menu_help_action")
                .onPreferenceClickListener = Preference.OnPreferenceClickListener { _ -> false }
        }

        override fun onStart() {
            super.onStart()

            // The host must be an AppCompatActivity or this cast throws. Running in onStart
            // reapplies the title and up arrow each time the screen becomes visible again.
            val activity = activity as AppCompatActivity
            val actionBar = activity.supportActionBar

            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.title = getString(R.string.settings)
            }
        }
    }
}
