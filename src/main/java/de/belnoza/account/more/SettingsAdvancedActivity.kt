/*
 * Runs the advanced settings screen. It draws a Compose tree bound to a SettingsViewModel and
 * turns that view model's UI actions into Android side effects. The view model comes from the
 * viewModels delegate, and the activity is exposed to BaseActivity through the viewModel override.
 * After onCreate sets the content and records a screen event, actions arrive at onUiAction, which
 * shows dialogs or toasts or opens the wearables and delete-account screens.
 */
package de.belnoza.account.more

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import cs.AppComponent
import cu.AnalyticsTracker
import de.belnoza.account.deleteaccount.DeleteAccountActivity
import de.belnoza.account.wear.SettingsWearablesActivity
import de.belnoza.belnoza.R
import eu.SettingsAdvancedScreenEvent
import javax.inject.Inject
import kv.FeatureAvailabilityService
import mt.LoginNavigator
import vg.Lazy
import app.designsystem.bubble.AppTheme
import zh.DialogActionListener
import zh.showDialog
import zq.BaseActivity
import zq.BaseUiAction
import zq.BaseViewModel

class SettingsAdvancedActivity : BaseActivity() {


    @Inject
    lateinit var analytics: Lazy<AnalyticsTracker>

    @Inject
    lateinit var settingsStore: Lazy<FeatureAvailabilityService>

    @Inject
    lateinit var viewModelFactory: SettingsViewModel.SettingsViewModelFactory

    @Inject
    lateinit var accountSettings: LoginNavigator

    /**
     * The view model is created on first access and kept in the activity's ViewModelStore, so the
     * same instance survives configuration changes. Its factory provider is this activity.
     */
    val viewModelLazy by viewModels<SettingsViewModel> {
        SettingsViewModelProvider(viewModelFactoryProvider = this)
    }

    override val viewModel: BaseViewModel
        get() = viewModelLazy

    override fun inject() {
        AppComponent.Holder.instance.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                SettingsAdvancedContent(viewModel = viewModelLazy)
            }
        }

        // get() resolves the tracker here, after the content is set.
        analytics.get().track(SettingsAdvancedScreenEvent(0))
    }

    /**
     * The toolbar home button closes the screen and consumes the event. Any other item returns
     * false, so it stays unhandled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            finish(); true
        }
        else -> false
    }

    override fun onUiAction(action: BaseUiAction) {
        // Because of the cast, every action delivered here must be a SettingsAdvancedAction, and
        // any other BaseUiAction subtype throws ClassCastException. Dialog results go back to this
        // same view model through DialogActionListener.
        when (val uiAction = action as SettingsAdvancedAction) {
            is SettingsAdvancedAction.ShowDialogAction -> showDialog(
                this,
                uiAction.dialog,
                callback = DialogActionListener(viewModelLazy)
            )
            SettingsAdvancedAction.NoSecureLockAction -> Toast.makeText(
                this,
                R.string.lock_screen_message_not_enabled_no_secure_lock,
                Toast.LENGTH_LONG
            ).show()
            SettingsAdvancedAction.OpenWearablesAction ->
                startActivity(Intent(this, SettingsWearablesActivity::class.java))
            SettingsAdvancedAction.DeleteAccountAction ->
                startActivity(Intent(this, DeleteAccountActivity::class.java))
        }
    }
}
