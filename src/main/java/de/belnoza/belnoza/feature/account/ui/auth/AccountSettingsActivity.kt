/*
 * Hosts the account settings screen: it renders the view model's states with Compose and carries
 * out the actions the view model emits, by starting other screens, restarting the app or showing
 * the log-out dialog. The view-model factory reads the factory that inject() stores, so inject()
 * has to run before the view model is first touched. Two result launchers push whether the phone
 * number or login method changed into the view model's subjects, and onPause resets both subjects
 * to false.
 */
package de.belnoza.belnoza.feature.account.ui.auth

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.livedata.observeAsState
import auth.AuthSource
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginActivity
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginRestartAppActivity
import de.belnoza.belnoza.feature.account.ui.deleteaccount.DeleteAccountActivity
import de.belnoza.belnoza.feature.account.ui.wall.signup.PelreVexActivity
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import app.accountlogin.ChangeLoginMethodContract
import app.auth.ui.AuthScreen
import app.base.MviActivity
import app.phone.ChangePhoneNumberContract
import events.OpenedAccountSettingsEvent
import app.designsystem.bubble.AppTheme
import account.settings.AccountSettingsUiState

internal class AccountSettingsActivity :
    MviActivity<AccountSettingsAction, AccountSettingsUiState, AccountSettingsViewModel>() {
    /**
     * This is lateinit, so reading it before inject() has set it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: AccountSettingsViewModel.Factory

    /**
     * The view model is built lazily on first access, and the factory producer hands creation to
     * the injected viewModelFactory.
     */
    override val viewModel: AccountSettingsViewModel by viewModels(
        factoryProducer = { AccountSettingsViewModelFactory(this) },
    )

    override fun inject() {
        // Throws ClassCastException if the app-wide component is any other implementation.
        val component = AppComponent.instance as AppComponentImpl
        // DoubleCheck.lazy waits to create the lock service until the first get() and then reuses
        // that one instance.
        lockService = dagger.internal.DoubleCheck.lazy(component.lockServiceProvider)
        viewModelFactory = component.accountSettingsViewModelFactoryProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                // observeAsState is given no initial value, so the screen gets null until the
                // first state arrives.
                AuthScreen(viewModel.uiStates.observeAsState().value, BackPressedReference(this))
            }
        }

        // Runs on every onCreate, so a recreated activity, for example after a rotation,
        // dispatches the event again.
        viewModel.analytics.dispatch(OpenedAccountSettingsEvent())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Clearing both flags here makes a changed hint last only until the user leaves. Opening a
        // launcher's screen pauses this activity first, and the result comes in on return, so it
        // can set the flag back to true.
        viewModel.logOutWarningShown.onNext(false)
        viewModel.changeLoginMethodWarningShown.onNext(false)
    }

    override fun onUiAction(action: AccountSettingsAction) {
        when (action) {
            AccountSettingsAction.StartSwitchAccountScreen -> {
                val intent = Intent(this, AccountLoginActivity::class.java)
                    .putExtra("auth_source", AuthSource.ACCOUNT)
                startActivity(intent)
            }
            AccountSettingsAction.StartDeleteAccount -> {
                startActivity(Intent(this, DeleteAccountActivity::class.java))
            }
            // NEW_TASK with CLEAR_TASK drops the whole current task, so the restart screen becomes
            // the only activity; finish() also ends this one explicitly.
            AccountSettingsAction.FinishAndRestart -> {
                startActivity(
                    Intent(this, AccountLoginRestartAppActivity::class.java)
                        .addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or
                                Intent.FLAG_ACTIVITY_NO_ANIMATION,
                        )
                        .putExtra("trigger_restart", true),
                )
                finish()
            }
            is AccountSettingsAction.StartLogOutWarningDialog -> {
                val dialog = AlertDialog.Builder(this)
                    .setTitle(2131886357)
                    .setMessage(
                        when (val loginMethod = action.loginMethod) {
                            is AuthProvider.Email -> getString(
                                R.string.signup_wall_hint_logout,
                                getString(R.string.signup_wall_hint_logout_for_login_email, loginMethod.name),
                            )
                            is AuthProvider.Google -> getString(
                                R.string.signup_wall_hint_logout,
                                getString(R.string.signup_wall_hint_logout_for_login_google, loginMethod.name),
                            )
                            is AuthProvider.Klarna -> getString(
                                R.string.signup_wall_hint_logout,
                                getString(R.string.signup_wall_hint_logout_for_login_klarna, loginMethod.name),
                            )
                            // Guest has no name, so its hint string is formatted without one.
                            AuthProvider.Guest -> getString(
                                R.string.signup_wall_hint_logout,
                                getString(R.string.signup_wall_hint_logout_for_login_guest),
                            )
                        },
                    )
                    .setPositiveButton(R.string.sync_bt_yes) { _, _ ->
                        action.onLogOutConfirmed()
                    }
                    .setNegativeButton(R.string.no) { _, _ ->
                        action.onLogOutCancelled()
                    }
                    .setCancelable(false)
                    .show()
                // The dialog's buttons exist only after show(), so styling them has to come after
                // it, and both get the same color. The dialog is not cancelable, so back presses
                // and outside taps cannot close it and only the two buttons do.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getColor(2131099918))
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getColor(2131099918))
            }
            AccountSettingsAction.StartPelreVex -> {
                val intent = Intent(this, PelreVexActivity::class.java)
                    .putExtra("displaySource", "change login method")
                startActivity(intent)
            }
            AccountSettingsAction.StartChangeLoginMethod -> {
                // The contract takes Unit, and its Boolean result arrives in the callback of
                // changeLoginMethodLauncher.
                changeLoginMethodLauncher.launch(Unit)
            }
            AccountSettingsAction.StartChangePhoneNumber -> {
                changePhoneNumberLauncher.launch(Unit)
            }
        }
    }

    /**
     * These are property initializers, so they run while the activity is constructed;
     * registerForActivityResult has to be called before the activity is started, or it throws. The
     * phone change result goes into logOutWarningShown, which the view model passes on as
     * hasPhoneNumberChanged.
     */
    private val changePhoneNumberLauncher =
        registerForActivityResult(ChangePhoneNumberContract()) { changed -> viewModel.logOutWarningShown.onNext(changed) }

    private val changeLoginMethodLauncher =
        registerForActivityResult(ChangeLoginMethodContract()) { changed -> viewModel.changeLoginMethodWarningShown.onNext(changed) }
}
