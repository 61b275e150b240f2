/*
 * Screen that offers account deletion and its alternatives, built on MviActivity: onUiState
 * renders each DeleteAccountState into the userScareView buttons, and onUiAction carries out
 * one-shot DeleteAccountAction commands such as dialogs, email and deep-link intents, an app
 * restart or MFA verification. inject must fill viewModelFactory before the viewModel delegate is
 * first read, because DeleteAccountViewModelFactory reads that field. onCreate must set the
 * content view before anything touches binding. MFA results return through the launcher registered
 * at construction.
 */
package de.belnoza.belnoza.feature.account.ui.deleteaccount

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginRestartAppActivity
import deleteaccount.DeleteAccountConfirmClickListener
import deleteaccount.DeleteAccountNullableConfirmClickListener
import deleteaccount.DeleteAccountResultCallback
import mfa.ui.MfaResultContract
import databinding.ActivityDeleteAccountBinding
import app.injection.AppComponent
import app.settings3.AppComponentImpl

import analytics.events.mfa.MfaVerificationSource
import app.base.MviActivity
import app.ui.util.resolveText
import de.belnoza.util.design.colorizeButtons
import app.imagery.ArgedString

class DeleteAccountActivity : MviActivity<DeleteAccountAction, DeleteAccountState, DeleteAccountViewModel>() {

    companion object {
        const val NO_REQUEST = 0
    }

    /**
     * Set in inject and read by DeleteAccountViewModelFactory; reading viewModel before inject
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: DeleteAccountViewModel.Factory

    /**
     * Created lazily on first access, with the activity as factory host, so the injected factory
     * is used only at that point.
     */
    override val viewModel: DeleteAccountViewModel by viewModels {
        DeleteAccountViewModelFactory(this)
    }

    override fun inject() {
        // The cast fails with ClassCastException if the global component is any other
        // implementation.
        val component = AppComponent.instance as AppComponentImpl
        // DoubleCheck.lazy asks the provider once, on the first get, and caches that instance.
        lockService = dagger.internal.DoubleCheck.lazy(component.lockServiceProvider)
        viewModelFactory = component.deleteAccountViewModelFactoryProvider.get()
    }

    // Binds the views of the layout that onCreate sets as content view.
    private val binding by lazy {
        val group = findViewById<View>(android.R.id.content) as? ViewGroup
            ?: throw AssertionError("not a ViewGroup")
        // Throws if accessed before onCreate's setContentView, because the content frame then has
        // no child.
        val childAt = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        ActivityDeleteAccountBinding.bind(childAt)
    }

    /**
     * Registered as a property initializer, so it exists before the activity is started, as the
     * result API requires; results go to DeleteAccountResultCallback.
     */
    private val resultLauncher = registerForActivityResult(MfaResultContract(), DeleteAccountResultCallback(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delete_account)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Clears the title so the toolbar shows only the up arrow.
        supportActionBar?.title = ""

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Up closes this screen instead of navigating to a parent; any other item returns
                // false without consulting super.
                finish()
                return true
            }
        }
        return false
    }

    override fun onUiAction(action: DeleteAccountAction) {
        when (action) {
            is DeleteAccountAction.DisplayRequestConfirmationDialog -> {
                // Not cancelable, so only the two buttons close it; both listeners get the whole
                // action to choose the intent to send.
                AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage(action.message.resolveText(resources))
                    .setPositiveButton(
                        action.positiveButtonText.resolveText(resources),
                        DeleteAccountConfirmClickListener(action)
                    )
                    .setNegativeButton(android.R.string.cancel, DeleteAccountNullableConfirmClickListener(action))
                    .also { it.show().colorizeButtons(R.color.orange) }
            }

            DeleteAccountAction.OpenCards -> {
                // Opens the cards screen through a custom-scheme view URI and finishes, so back
                // does not return here.
                val uri = Uri.Builder()
                    .scheme("cardapp")
                    .authority("app.cardapp.example")
                    .path("cards")
                    .build()
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
                finish()
            }

            DeleteAccountAction.RestartApp -> {
                // NEW_TASK with CLEAR_TASK drops the whole back stack, making the restart activity
                // the root of a fresh task.
                Intent(this, AccountLoginRestartAppActivity::class.java).also {
                    it.addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or
                            Intent.FLAG_ACTIVITY_NO_ANIMATION
                    )
                    it.putExtra("trigger_restart", true)
                    startActivity(it)
                    finish()
                }
            }

            is DeleteAccountAction.CreateSupportRequest -> {
                // EXTRA_EMAIL expects an array of addresses, even for one recipient.
                val emailTo = arrayOf(action.emailAddress)
                val accountId = action.accountId
                val deviceId = action.deviceId
                val osVersion = Build.VERSION.RELEASE

                // trimIndent removes the common leading whitespace, so the indent of these source
                // lines does not reach the mail; the blank lines stay as paragraph breaks.
                val emailBody = """
            ${getString(R.string.deleteAccountEmailGreeting, action.emailAddress)}

            ${getString(R.string.deleteAccountEmailDescription)} $accountId

            ${getString(R.string.deleteAccountEmailRequest)}

            ${getString(R.string.deleteAccountEmailConsequences)}

            ${getString(R.string.deleteAccountEmailThanks)}


            ${getString(R.string.deleteAccountEmailDeviceInfo)}

            ${getString(R.string.deleteAccountEmailAppVersion)} 10.67.0
            ${getString(R.string.deleteAccountEmailOsVersion)} $osVersion
            ${getString(R.string.deleteAccountEmailPhoneModel)} ${Build.MODEL} $deviceId/$accountId
        """.trimIndent()

                val subject = "[2-1] ${getString(R.string.deleteAccountEmailSubject)}"
                // SENDTO with a bare mailto: URI limits the handlers to email apps; the recipient
                // comes from EXTRA_EMAIL, not the URI.
                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("mailto:")
                    putExtra(Intent.EXTRA_EMAIL, emailTo)
                    putExtra(Intent.EXTRA_SUBJECT, subject)
                    putExtra(Intent.EXTRA_TEXT, emailBody)
                }
                // A chooser is shown every time rather than using a remembered default app.
                startActivity(Intent.createChooser(intent, getString(R.string.sendto)))
            }

            DeleteAccountAction.Dismiss -> finish()

            DeleteAccountAction.DeleteAccount -> {
                // Deletion goes through MFA verification first; the outcome returns through the
                // callback registered with resultLauncher.
                resultLauncher.launch(MfaVerificationSource.DELETE_ACCOUNT)
            }

            is DeleteAccountAction.ShowWarning -> {
                AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage(action.message)
                    .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                    .show()
                    .colorizeButtons(R.color.orange)
            }
        }
    }

    /**
     * Each state sets both buttons and binds them to the state's own intents; the title and body
     * change only in the first two branches.
     */
    override fun onUiState(state: DeleteAccountState) {
        with(binding) {
            when (state) {
                is DeleteAccountState.AccountWithGiftCards -> {
                    userScareView.binding.descriptionTitle.text = ArgedString.Resource(R.string.deleteAccountWithGiftCardsHeaderText).resolveText(userScareView.context.resources)
                    userScareView.binding.descriptionBody.text = ArgedString.Resource(R.string.deleteAccountWithGiftCardsBodyText).resolveText(userScareView.context.resources)
                    userScareView.setPrimaryAction(
                        ArgedString.Resource(R.string.deleteAccountWithGiftCardsPrimaryButtonText),
                        state.onDeleteAccountRequested
                    )
                    userScareView.setSecondaryAction(
                        ArgedString.Resource(R.string.deleteAccountWithGiftCardsSecondaryButtonText),
                        state.showGiftCards
                    )
                }
                is DeleteAccountState.SimpleAccount -> {
                    userScareView.binding.descriptionTitle.text = ArgedString.Resource(R.string.deleteAccountSimpleDataTitle).resolveText(userScareView.context.resources)
                    userScareView.binding.descriptionBody.text = ArgedString.Resource(R.string.deleteAccountSimpleDataBody).resolveText(userScareView.context.resources)
                    userScareView.setPrimaryAction(
                        ArgedString.Resource(R.string.deleteAccountPrimaryButtonLogout),
                        state.onLogOutRequested
                    )
                    userScareView.setSecondaryAction(
                        ArgedString.Resource(R.string.deleteAccountWithGiftCardsPrimaryButtonText),
                        state.onDeleteAccountRequested
                    )
                }
                is DeleteAccountState.AccountWithPay -> {
                    userScareView.setPrimaryAction(
                        ArgedString.Resource(R.string.deleteAccountPrimaryButtonLogout),
                        state.onLogOutRequested
                    )
                    userScareView.setSecondaryAction(
                        ArgedString.Resource(R.string.deleteAccountContactSupportButton),
                        state.onContactSupport
                    )
                }
                is DeleteAccountState.AnonymousAccount -> {
                    userScareView.setPrimaryAction(
                        ArgedString.Resource(R.string.deleteAccountAnonymousDataPrimaryButton),
                        state.onClearAllDataRequested
                    )
                    userScareView.setSecondaryAction(
                        ArgedString.Resource(R.string.login_cancel_button),
                        state.onCancelRequested
                    )
                }
            }
        }
    }
}
