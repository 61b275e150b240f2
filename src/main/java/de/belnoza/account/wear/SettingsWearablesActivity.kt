/*
 * Shows the wearable settings screen as Compose content inside the app theme and handles its one
 * UI action by starting the launcher activity of a fixed external package. The view model is
 * created through the view model delegate with a factory built from this activity. inject() fills
 * the lock service and the separate view model factory from the app component.
 */
package de.belnoza.account.wear

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import base.BaseActivity
import base.BaseUiAction
import base.BaseViewModel
import di.AppComponent
import di.AppComponentImpl
import injection.LazyProviders
import logging.Logger
import app.designsystem.bubble.AppTheme

class SettingsWearablesActivity : BaseActivity() {

    /**
     * The viewModels delegate creates the view model on first access and keeps it across
     * configuration changes.
     */
    private val settingsWearablesViewModel: SettingsWearablesViewModel by viewModels {
        SettingsWearablesViewModelFactory(this)
    }

    override fun getViewModel(): BaseViewModel = settingsWearablesViewModel

    /**
     * Set only in inject(); reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: SettingsWearablesViewModel.Factory

    override fun inject() {
        // Throws ClassCastException if the app component is any other implementation.
        val appComponent = AppComponent.instance as AppComponentImpl
        lockService = LazyProviders.lazy(appComponent.lockServiceProvider)
        viewModelFactory = appComponent.settingsWearablesViewModelFactoryProvider.instance
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                SettingsWearablesContent(this)
            }
        }
    }

    override fun onUiAction(action: BaseUiAction) {
        // Any action that is not a SettingsWearablesAction fails this cast with
        // ClassCastException.
        when (action as SettingsWearablesAction) {
            SettingsWearablesAction.OpenHuaweiHealth -> {
                // Returns null when the package is not installed or has no launcher activity; then
                // only a warning is logged and nothing is started.
                packageManager.getLaunchIntentForPackage("com.huawei.health")
                    ?.let { startActivity(it) }
                    ?: Logger.warn("SettingsWearablesActivity: could not find Huawei Health app")
            }
        }
    }
}
