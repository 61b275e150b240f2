package de.belnoza.belnoza.feature.account.ui.achievement

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import ui.mvi.BaseMviActivity
import ui.mvi.BaseViewModel
import ui.mvi.UiAction
import de.belnoza.belnoza.R
import di.AppConfig
import app.config.AppConstants
import provider.LazyProvider
import app.designsystem.bubble.AppTheme

class SettingsAchievementActivity : BaseMviActivity() {

    private var dialog: AlertDialog? = null

    /**
     * The factory reads viewModelFactory, so viewModel must not be first accessed before inject()
     * has set it, or the lateinit throws.
     */
    internal val viewModel by viewModels<AchievementViewModel> {
        AchievementViewModelFactory(activity = this)
    }

    lateinit var viewModelFactory: AchievementViewModel.ViewModelFactory

    override fun getViewModel(): BaseViewModel = viewModel

    override fun inject() {
        // Dependencies are taken from the app-wide component instead of an injection framework
        val appConfig = AppConstants.instance as AppConfig
        lockService = LazyProvider.of(appConfig.lockServiceProvider)
        viewModelFactory = appConfig.achievementViewModelFactoryProvider.instance as AchievementViewModel.ViewModelFactory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme(content = AchievementTopBarContent(activity = this))
        }
    }

    override fun onPause() {
        // Only the most recently shown dialog is held, so only that one is dismissed here.
        dialog?.dismiss()
        // Sent on every pause, before the base class handles the pause.
        viewModel.sendAction(ScreenShownAction)
        super.onPause()
    }

    override fun onUiAction(action: UiAction) {
        // An action that is not an AchievementUiAction fails this cast with a ClassCastException.
        when (action as AchievementUiAction) {
            is RegisterAccountAction -> {
                dialog = AlertDialog.Builder(this)
                    .setTitle(R.string.settings_achievement_register_account_title)
                    .setMessage(R.string.settings_achievement_register_account_required_message)
                    .setPositiveButton(R.string.settings_achievement_register_account_required_positive_button) { _, _ ->
                        viewModel.sendAction(OpenSignupAction)
                    }
                    .setNegativeButton(R.string.dismiss, null)
                    .show()
            }

            is OpenUrlAction -> {
                // If no installed app handles the URI, startActivity throws
                // ActivityNotFoundException.
                Intent(Intent.ACTION_VIEW, Uri.parse(action.url)).also(::startActivity)
            }
        }
    }
}
