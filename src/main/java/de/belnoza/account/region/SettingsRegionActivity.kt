/*
 * Runs the region settings screen in Compose and reports RESULT_OK to its caller once the screen
 * is confirmed. Every finish() call first sends ConfirmAction to the view model. When
 * ConfirmAction reaches onUiAction, the activity sets its result with the incoming intent and
 * closes through the base finish.
 */
package de.belnoza.account.region

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import cs.AppComponent
import cu.AnalyticsTracker
import eu.SettingsRegionScreenEvent
import javax.inject.Inject
import app.designsystem.bubble.AppTheme
import zq.BaseActivity
import zq.BaseUiAction
import zq.BaseViewModel

class SettingsRegionActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: SettingsRegionViewModel.SettingsRegionViewModelFactory

    val viewModelLazy by viewModels<SettingsRegionViewModel> {
        RegionViewModelProvider(viewModelFactoryProvider = this)
    }

    override val viewModel: BaseViewModel
        get() = viewModelLazy

    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * ConfirmAction is sent before closing, so every exit that goes through finish() also goes
     * through the view model's confirm handling.
     */
    override fun finish() {
        viewModelLazy.sendUiAction(RegionAction.ConfirmAction)
        super.finish()
    }

    override fun inject() {
        AppComponent.Holder.instance.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                SettingsRegionContent(viewModel = viewModelLazy)
            }
        }
        analytics.track(SettingsRegionScreenEvent(5))
    }

    override fun onUiAction(action: BaseUiAction) {
        when (action as RegionAction) {
            RegionAction.ConfirmAction -> {
                // The launching intent is handed back unchanged as the result data.
                setResult(RESULT_OK, intent)
                // Calling super.finish() skips the override above, so closing from here does not
                // send another ConfirmAction.
                super.finish()
            }
        }
    }
}
