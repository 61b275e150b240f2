/*
 * Runs the account settings screen. The activity gets its clipboard and view model factory by
 * injection, binds an AccountSettingsViewModel to the layout, and carries out each
 * AccountSettingsAction the model posts. Navigation actions open other activities or an external
 * view of a URL. CopyAccountId puts the id on the clipboard and confirms it with a snackbar. The
 * home button and the Finish action both close the screen.
 */
package de.belnoza.ui.account

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.snackbar.Snackbar

import de.belnoza.base.BaseActivity
import de.belnoza.common.extensions.startActivity
import de.belnoza.dagger.BaseComponent
import de.belnoza.belnoza.R
import de.belnoza.belnoza.databinding.AccountActivityBinding
import de.belnoza.ui.account.login.AccountLoginActivity
import de.belnoza.ui.account.register.AccountRegisterActivity

import javax.inject.Inject

class AccountSettingsActivity : BaseActivity() {

    companion object {
        const val LOG_TAG = "AccountSettingsActivity"
    }

    @Inject
    lateinit var clipboard: ClipboardManager

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: AccountSettingsViewModel

    override fun inject(component: BaseComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewModelFactory must already be injected here; reading the lateinit property before
        // that throws.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(AccountSettingsViewModel::class.java)
        val binding = DataBindingUtil.setContentView<AccountActivityBinding>(this, R.layout.account_activity)
        binding.viewmodel = viewModel
        // Setting the lifecycle owner lets LiveData expressions in the layout keep the views
        // updated.
        binding.lifecycleOwner = this

        setSupportActionBar(findViewById(R.id.account_toolbar))
        supportActionBar?.setTitle(R.string.account)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewModel.actionFeed.observe(this, Observer {
            // The singleton objects are matched with ==, but CopyAccountId needs an is check so
            // its id can be read.
            when {
                it == AccountSettingsAction.Finish -> finish()
                it == AccountSettingsAction.ToAbout -> navigateToAbout()
                it == AccountSettingsAction.RegisterAccount -> startActivity(
                        AccountRegisterActivity::class
                )
                it == AccountSettingsAction.LogIn -> startActivity(AccountLoginActivity::class)
                it is AccountSettingsAction.CopyAccountId -> copyAccountIdAndInform(
                        it.accountId
                )
            }
        })
    }

    private fun copyAccountIdAndInform(accountId: String) {
        val label = getString(R.string.account_id)
        // The localized account id string is both the clip label and the name shown in the
        // snackbar text.
        clipboard.setPrimaryClip(ClipData.newPlainText(label, accountId))
        Snackbar.make(
                findViewById(R.id.account_id_row),
                getString(R.string.value_copied_to_clipboard, label),
                Snackbar.LENGTH_SHORT
        ).show()
    }

    private fun navigateToAbout() {
        val sendIntent = Intent(Intent.ACTION_VIEW)
        val syncLearnMoreUrl = getString(R.string.sync_learn_more_url)
        // ACTION_VIEW on the configured URL lets the system choose an app, such as a browser, to
        // open it.
        sendIntent.data = Uri.parse(syncLearnMoreUrl)
        startActivity(sendIntent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
