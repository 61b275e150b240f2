/*
 * Hosts the achievement screen. It takes its dependencies from the app component, builds its view
 * model through AchievementViewModelFactory, and sets themed Compose content whose top bar follows
 * the view model's state. One-off effects either close the activity or open a URL in another app.
 * When the activity pauses, it dismisses any open dialog and sends the view model a Dismiss
 * intent.
 */
package de.belnoza.belnoza.feature.account.ui.achievement

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import ui.mvi.BaseMviActivity
import de.belnoza.belnoza.R
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import dagger.internal.DoubleCheck
import app.designsystem.bubble.AppTheme

class SettingsAchievementActivity : BaseMviActivity<AchievementEffect, SettingsAchievementUiState, SettingsAchievementViewModel>() {

    private var dialog: AlertDialog? = null

    /**
     * The view model is created lazily on first access, through the factory that reads the launch
     * intent.
     */
    override val viewModel by viewModels<SettingsAchievementViewModel> {
        AchievementViewModelFactory(activity = this)
    }

    /**
     * Must be assigned in inject before viewModel is first read, because the factory's create
     * reads it; otherwise the lateinit access throws.
     */
    lateinit var viewModelFactory: SettingsAchievementViewModel.Factory

    override fun inject() {
        // Dependencies are taken from the app-wide component instead of an injection framework
        val component = AppComponent.instance as AppComponentImpl
        // lockService is wrapped in DoubleCheck.lazy, so the provider is queried only on first use
        // and that instance is cached.
        lockService = DoubleCheck.lazy(component.lockServiceProvider)
        viewModelFactory = component.settingsAchievementViewModelFactoryProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme(content = AchievementTopBarContent(activity = this))
        }
    }

    /**
     * The dialog is dismissed and the Dismiss intent sent before super.onPause runs.
     */
    override fun onPause() {
        dialog?.dismiss()
        viewModel.handleIntent(AchievementIntent.Dismiss)
        super.onPause()
    }

    /**
     * Close finishes the activity; OpenUrl starts an ACTION_VIEW intent for the parsed URL.
     */
    override fun onUiAction(action: AchievementEffect) {
        when (action) {
            AchievementEffect.Close -> finish()

            is AchievementEffect.OpenUrl -> {
                Intent(Intent.ACTION_VIEW, Uri.parse(action.url)).also(::startActivity)
            }
        }
    }
}
