/*
 * Hosts the region settings Compose screen and turns the view model's Close action into an OK
 * result for the caller. Dependencies come from the application component in inject. The view
 * model is built lazily through ViewModelFactory, which reads viewModelFactory, so inject must
 * have run before viewModel is first used. Calling finish() first sends Close to the view model
 * and then finishes.
 */
package de.belnoza.belnoza.feature.account.ui.region

import analytics.events.CardScanningSkippedEvent
import android.app.Activity
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.content.ContextCompat
import app.base.MviActivity
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import app.settings.region.SettingsRegionScreen
import app.settings.region.SettingsRegionUiState
import androidx.compose.ui.Modifier
import app.designsystem.bubble.AppTheme
import app.tracking.EventSink
import dagger.internal.DoubleCheck

class SettingsRegionActivity : MviActivity<SettingsRegionAction, SettingsRegionUiState, SettingsRegionViewModel>() {

    lateinit var viewModelFactory: SettingsRegionViewModel.Factory
    lateinit var analytics: EventSink


    override fun finish() {
        viewModel.sendAction((SettingsRegionAction.Close))
        super.finish()
    }

    override val viewModel: SettingsRegionViewModel by viewModels { ViewModelFactory(this) }

    override fun inject() {
        // Members injection from the application component
        val component = AppComponent.instance as AppComponentImpl
        // DoubleCheck.lazy resolves the provider once, on the first get, and reuses that instance
        // afterwards.
        lockService = DoubleCheck.lazy(component.lockServiceProvider)
        viewModelFactory = component.settingsRegionViewModelFactoryProvider.get()
        analytics = component.eventSinkProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sets the status bar colour from a raw colour resource id.
        window.statusBarColor = ContextCompat.getColor(this, 2131099721)

        setContent {

            AppTheme {
                // observeAsState has no initial value, so it gives null until the LiveData holds a
                // state, and the screen must accept a nullable state.
                SettingsRegionScreen(viewModel.uiStates.observeAsState().value, ::onBackPressed, Modifier)
            }

        }

        analytics.dispatch(CardScanningSkippedEvent())
    }

    override fun onUiAction(action: SettingsRegionAction) {
        when (action) {
            SettingsRegionAction.Close -> {
                // Passes the launching intent back unchanged as the result data, with RESULT_OK.
                setResult(Activity.RESULT_OK, intent)
                // Calls super.finish() rather than finish(), so the override does not send Close
                // again and start a loop.
                super.finish()
            }
        }
    }

}
