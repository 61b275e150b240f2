/*
 * Hosts the wearables settings screen as an MVI activity. inject pulls a lazily created lock
 * service and the view model factory from the app component. The viewModels delegate builds the
 * view model through ViewModelFactory, which reads viewModelFactory, so inject must have run
 * before the view model is first read. onCreate draws a Compose tree fed by the view model's
 * LiveData states. Actions raised by the UI come back through onUiAction, which starts Huawei
 * Health when a launch intent exists.
 */
package de.belnoza.belnoza.feature.account.ui.wear

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.livedata.observeAsState
import app.base.MviActivity
import logging.Logger
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import app.designsystem.bubble.AppTheme
import dagger.internal.DoubleCheck

class SettingsWearablesActivity : MviActivity<SettingsWearablesAction, SettingsWearablesUiState, SettingsWearablesViewModel>() {

    /**
     * Filled in by inject. ViewModelFactory reads it on first creation of the view model, so
     * reading it before inject throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: SettingsWearablesViewModel.Factory

    /**
     * ViewModelFactory(this) is called only when viewModel is first accessed and no stored
     * instance exists yet. The resulting view model then comes from the activity's ViewModelStore.
     */
    val viewModelLazy = viewModels<SettingsWearablesViewModel> { ViewModelFactory(this) }
    override val viewModel: SettingsWearablesViewModel by viewModelLazy

    override fun inject() {
        val component = AppComponent.instance as AppComponentImpl
        // DoubleCheck.lazy wraps the provider so the lock service is created once, on its first
        // get, and reused afterwards.
        lockService = DoubleCheck.lazy(component.lockServiceProvider)
        viewModelFactory = component.settingsWearablesViewModelFactoryProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                // observeAsState recomposes on each new state; until the first one arrives
                // SettingsTopBar draws nothing.
                SettingsTopBar(viewModel.uiStates.observeAsState().value) {
                    onBackPressed()
                }
            }
        }
    }

    @SuppressLint("QueryPermissionsNeeded")
    override fun onUiAction(action: SettingsWearablesAction) {
        return when (action) {
            SettingsWearablesAction.OpenHuaweiHealthAction -> {
                // getLaunchIntentForPackage returns null when no launchable activity for that
                // package is visible to this app. The lint suppression above covers this package
                // query.
                val huaweiIntent = packageManager.getLaunchIntentForPackage("com.huawei.health")
                if (huaweiIntent != null) {
                    startActivity(huaweiIntent)
                } else {
                    // In this branch nothing is started and the action ends with only a log entry.
                    Logger.log("SettingsWearablesActivity: could not find Huawei Health app")
                }
            }

        }
    }

}
