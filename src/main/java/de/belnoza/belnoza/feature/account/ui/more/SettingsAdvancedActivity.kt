/*
 * Shows the advanced settings screen in Compose and turns the view model's actions into toasts,
 * new activities or the card ordering dialog. inject fills the Dagger fields. The view model is
 * built by SettingsAdvancedViewModelFactory from viewModelFactory, and states flow from uiStates
 * into AdvancedSettingsScreen.
 */
package de.belnoza.belnoza.feature.account.ui.more

import account.settings.ui.CardOrderingDialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.livedata.observeAsState
import app.base.MviActivity
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import app.tracking.EventSink
import dagger.internal.DoubleCheck
import de.belnoza.belnoza.feature.account.ui.deleteaccount.DeleteAccountActivity
import de.belnoza.belnoza.feature.account.ui.wear.SettingsWearablesActivity
import events.SettingsAdvancedScreenEvent
import app.designsystem.bubble.AppTheme

class SettingsAdvancedActivity : MviActivity<AdvancedSettingsAction, SettingsAdvancedUiState, SettingsAdvancedViewModel>() {

    lateinit var analytics: dagger.Lazy<EventSink>

    lateinit var viewModelFactory: SettingsAdvancedViewModel.Factory
    /**
     * The lambda runs only when no stored ViewModel exists, and it reads viewModelFactory, so
     * inject must have run before viewModel is first read.
     */
    override val viewModel: SettingsAdvancedViewModel by viewModels { SettingsAdvancedViewModelFactory(this) }

    /**
     * Fills the lateinit fields. The cast throws if AppComponent.instance is not an
     * AppComponentImpl.
     */
    override fun inject() {
        val component = AppComponent.instance as AppComponentImpl
        // DoubleCheck.lazy defers each provider call until the first get() and then returns the
        // same instance.
        lockService = DoubleCheck.lazy(component.lockServiceProvider)
        analytics = DoubleCheck.lazy(component.eventSinkProvider)
        viewModelFactory = component.settingsAdvancedViewModelFactoryProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                // observeAsState gives null until uiStates emits, so the screen must handle a
                // missing state.
                AdvancedSettingsScreen(
                    viewModel.uiStates.observeAsState().value,
                    this::onBackPressed,
                )
            }
        }
        // This runs on every onCreate, so a recreated activity dispatches the event again.
        analytics.get().dispatch(SettingsAdvancedScreenEvent())
    }

    override fun onUiAction(action: AdvancedSettingsAction) {
        when (action) {
            AdvancedSettingsAction.SecureLockNotEnabledAction -> Toast.makeText(this, 2131886910, Toast.LENGTH_LONG).show()
            AdvancedSettingsAction.WearablesSettingsAction -> startActivity(Intent(this, SettingsWearablesActivity::class.java))
            AdvancedSettingsAction.DeleteAccountAction -> startActivity(Intent(this, DeleteAccountActivity::class.java))
            is AdvancedSettingsAction.ShowCardListSortDialog ->
                CardOrderingDialog.show(this, action.cardListOrderingMode, viewModel::cardListOrderingModeChangeRequested)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home button closes this activity. Returning false for other items marks them as
            // not handled here.
            android.R.id.home -> {
                finish()
                true
            }
            else -> false
        }
    }
}
