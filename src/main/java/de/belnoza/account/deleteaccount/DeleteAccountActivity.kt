/*
 * Hosts the account deletion screen. It binds the layout, forwards a token from an activity result
 * to the view model, and carries out UI actions sent by the view model: dialogs, a support email,
 * a token request, an app restart and opening a cards deep link. onUiState maps each
 * DeleteAccountState onto one scare view, setting labels and click callbacks. onUiAction and
 * onUiState override BaseActivity hooks, and getViewModel hands that base class the
 * activity-scoped view model. The layout must be set in onCreate before the binding is first read.
 */
package de.belnoza.account.deleteaccount

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import auth.AccountFlow
import base.BaseActivity
import de.belnoza.account.auth.login.AccountLoginRestartAppActivity
import de.belnoza.belnoza.R
import de.belnoza.belnoza.databinding.DeleteAccountActivityBinding
import di.AppComponent
import dialog.tintButtons
import listeners.DismissClickListener
import strings.StringResolver
import text.resolve
import token.TokenContract
import javax.inject.Inject

class DeleteAccountActivity : BaseActivity<DeleteAccountState, DeleteAccountUiAction, DeleteAccountViewModel>() {

    companion object {
        const val INITIAL_STATE = 0
    }

    // Binds the views of the layout set as content view in onCreate
    private val binding by lazy {
        val contentView = findViewById<View>(android.R.id.content) as? ViewGroup
            ?: throw AssertionError("not a ViewGroup")
        val root = contentView.getChildAt(0)
            ?: throw AssertionError("Activity has not set a contentView")
        DeleteAccountActivityBinding.bind(root)
    }

    @Inject
    lateinit var viewModelFactory: DeleteAccountViewModel.Factory

    /**
     * Registered as a property initializer, so registration happens before the activity starts, as
     * the result API requires. A null result, such as a cancelled token request, is dropped and no
     * event reaches the view model.
     */
    private val tokenLauncher = registerForActivityResult(TokenContract()) {
        it?.let { token ->
            deleteAccountViewModel.onEvent(DeleteAccountEvent.TokenReceived(token))
        }
    }

    /**
     * Created on first access and scoped to this activity, so the same instance survives
     * configuration changes.
     */
    private val deleteAccountViewModel: DeleteAccountViewModel by viewModels {
        DeleteAccountViewModelProviderFactory(this)
    }

    override fun getViewModel(): DeleteAccountViewModel = deleteAccountViewModel

    override fun inject() {
        AppComponent.instance.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.delete_account_activity)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // An empty title leaves only the up arrow in the toolbar.
        supportActionBar?.title = ""
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow just closes this screen instead of navigating to a parent activity.
            android.R.id.home -> {
                finish()
                true
            }
            else -> false
        }
    }

    override fun onUiAction(action: DeleteAccountUiAction) {
        when (action) {
            is DeleteAccountUiAction.ShowConfirmDialog -> {
                // The dialog can't be cancelled, so the user must press a button. Each button is
                // forwarded to the matching callback on the action. with returns show()'s
                // AlertDialog, so tintButtons styles the dialog that is already shown.
                with(AlertDialog.Builder(this)) {
                    setCancelable(false)
                    setMessage(action.title.resolve(resources))
                    setPositiveButton(
                        action.positiveLabel.resolve(resources),
                        action::onPositiveClick
                    )
                    setNegativeButton(android.R.string.cancel, action::onNegativeClick)
                    show()
                }.tintButtons(R.color.color_primary)
            }
            is DeleteAccountUiAction.ShowError -> {
                with(AlertDialog.Builder(this)) {
                    setCancelable(false)
                    setMessage(action.message)
                    setPositiveButton(android.R.string.ok, DismissClickListener())
                    show()
                }.tintButtons(R.color.color_primary)
            }
            is DeleteAccountUiAction.SendSupportEmail -> {
                // The body is the header, then field labels each followed by blank lines for the
                // user to fill in, then the footer, then app data. For example, with accountId
                // "A1" and deviceId "D9", the last line reads the ids label followed by " D9/A1".
                val emailAddress = action.emailAddress
                val accountId = action.accountId
                val deviceId = action.deviceId
                val androidVersion = Build.VERSION.RELEASE
                val header = getString(
                    R.string.support_request_cancel_payment_card_header_with_address,
                    emailAddress
                ) + "\n\n"
                val accountIdLabel = getString(R.string.support_request_account_id)
                val officialNameLabel = getString(R.string.support_request_official_name)
                val dateOfBirthLabel = getString(R.string.support_request_date_of_birth)
                val fullAddressLabel = getString(R.string.support_request_full_address)
                val requestedData = accountIdLabel + " " + accountId + "\n\n" + officialNameLabel +
                    "\n\n" + dateOfBirthLabel + "\n\n" + fullAddressLabel + "\n\n\n"
                val footer = getString(R.string.support_request_cancel_payment_card_footer) + "\n\n"
                val appVersionLabel = getString(R.string.support_request_app_data_app_version)
                val androidVersionLabel = getString(R.string.support_request_app_data_android_version)
                val idsLabel = getString(R.string.support_request_app_data_device_id_plus_account_id)
                // The app version is a literal in the text, not read from the package.
                val appData = appVersionLabel + " 10.35.1\n" + androidVersionLabel + " " + androidVersion +
                    "\n" + idsLabel + " " + deviceId + "/" + accountId
                val body = header + requestedData + footer + appData
                val subject = "[2-1] " + getString(R.string.support_request_cancel_payment_card_subject)
                // ACTION_SENDTO with a bare mailto: URI limits matches to email apps. The
                // recipient goes in EXTRA_EMAIL as an array, as that extra expects.
                val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("mailto:")
                    putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress))
                    putExtra(Intent.EXTRA_SUBJECT, subject)
                    putExtra(Intent.EXTRA_TEXT, body)
                }
                // A chooser titled with the share string lets the user pick the mail app every
                // time.
                startActivity(Intent.createChooser(emailIntent, getString(R.string.share_mail_general)))
            }
            DeleteAccountUiAction.Close -> finish()
            // The token comes back through tokenLauncher's callback as a TokenReceived event.
            DeleteAccountUiAction.DeleteAccount -> tokenLauncher.launch(AccountFlow.DELETE_ACCOUNT)
            DeleteAccountUiAction.RestartApp -> {
                Intent(this, AccountLoginRestartAppActivity::class.java).apply {
                    // NEW_TASK together with CLEAR_TASK drops the existing back stack, so the
                    // restart activity becomes the new root.
                    addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or
                            Intent.FLAG_ACTIVITY_NO_ANIMATION
                    )
                    putExtra("trigger_restart", true)
                }.also {
                    startActivity(it)
                    // This screen is finished after the restart activity is launched.
                    finish()
                }
            }
            DeleteAccountUiAction.OpenCards -> {
                Uri.Builder().apply {
                    scheme("cardwallet")
                    authority("app.cardwallet.example")
                    path("cards")
                }.build().also {
                    startActivity(Intent(Intent.ACTION_VIEW, it))
                    finish()
                }
            }
        }
    }

    /**
     * Each state sets the scare view's texts together with the two callbacks carried by that
     * state.
     */
    override fun onUiState(state: DeleteAccountState) {
        when (state) {
            is DeleteAccountState.CancelDeletion -> {
                // CancelDeletion only replaces the two buttons. The title and subtitle keep
                // whatever was last set on the view.
                binding.deleteAccountScareView.apply {
                    setPrimaryAction(StringResolver.resolve(R.string.cancel), state.primaryAction)

                    setSecondaryAction(
                        StringResolver.resolve(R.string.account_delete_all_data_button), state.secondaryAction
                    )
                }
            }
            is DeleteAccountState.DeleteEverything -> {
                // Final confirmation: the primary button offers logging out instead, and the
                // secondary button deletes.
                binding.deleteAccountScareView.apply {
                    setTitle(StringResolver.resolve(R.string.account_delete_data_your_cards_from_all_devices))
                    setSubtitle(StringResolver.resolve(R.string.account_delete_you_cannot_undo_this_action))
                    setPrimaryAction(StringResolver.resolve(R.string.account_log_out_instead), state.primaryAction)

                    setSecondaryAction(
                        StringResolver.resolve(R.string.account_delete),
                        state.secondaryAction
                    )
                }
            }
            is DeleteAccountState.GiftCardsWarning -> {
                // The primary button leads to the gift cards, and deletion stays the secondary
                // button.
                binding.deleteAccountScareView.apply {
                    setTitle(StringResolver.resolve(R.string.account_delete_gift_cards_lose_access))
                    setSubtitle(StringResolver.resolve(R.string.account_delete_gift_cards_used_before_delete))
                    setPrimaryAction(StringResolver.resolve(R.string.account_delete_gift_cards_see), state.primaryAction)

                    setSecondaryAction(
                        StringResolver.resolve(R.string.account_delete),
                        state.secondaryAction
                    )
                }
            }
            is DeleteAccountState.PaymentCardWarning -> {
                // No delete button is offered here. The choices are contacting support or logging
                // out instead.
                binding.deleteAccountScareView.apply {
                    setTitle(StringResolver.resolve(R.string.account_delete_pay_title))
                    setSubtitle(StringResolver.resolve(R.string.account_delete_pay_body))
                    setPrimaryAction(StringResolver.resolve(R.string.account_delete_pay_contact_support), state.primaryAction)

                    setSecondaryAction(
                        StringResolver.resolve(R.string.account_log_out_instead),
                        state.secondaryAction
                    )
                }
            }
        }
    }
}
