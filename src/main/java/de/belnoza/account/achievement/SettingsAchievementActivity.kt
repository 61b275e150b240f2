/*
 * Hosts the achievement settings screen in Compose. It renders the view model's state flow and
 * turns the one-off actions the view model emits into a browser launch or a registration dialog.
 * The activity keeps the dialog it shows so that pausing can dismiss it, and every pause also
 * reports a back press to the view model.
 */
package de.belnoza.account.achievement

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import base.BaseActivity
import de.belnoza.belnoza.R
import di.AppComponent
import javax.inject.Inject
import app.designsystem.bubble.AppTheme

class SettingsAchievementActivity :
  BaseActivity<SettingsAchievementAction, SettingsAchievementViewModel>() {

  @Inject lateinit var viewModelFactory: SettingsAchievementViewModel.Factory

  private var dialog: AlertDialog? = null


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContent {
      AppTheme {
        // Collecting here recomposes the animation host whenever the view model publishes a new
        // state.
        val uiState by viewModel.state.collectAsState()
        SettingsAchievementAnimationHost(uiState)
      }
    }
  }

  companion object {

    /**
     * The referral token is added only when non-null, so a receiver reading
     * "INTENT_KEY_REFERRAL_TOKEN" gets null for both a null and an omitted token.
     */
    fun createIntent(context: Context, referralToken: String?): Intent {
      val intent = Intent(context, SettingsAchievementActivity::class.java)
      if (null != referralToken) {
        intent.putExtra("INTENT_KEY_REFERRAL_TOKEN", referralToken)
      }
      return intent
    }
  }

  override fun onPause() {
    // The dialog is dismissed before the back press is sent, so it does not stay on screen over
    // the paused activity.
    dialog?.dismiss()
    viewModel.onIntent(SettingsAchievementIntent.BackPress)
    super.onPause()
  }

  override fun onUiAction(uiAction: SettingsAchievementAction) {
    when (uiAction) {
      is SettingsAchievementAction.OpenUrl -> {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uiAction.url)))
      }
      SettingsAchievementAction.RegisterRequired -> {
        // The dialog is stored so onPause can dismiss it. Choosing the positive button asks the
        // view model to open the account screen, and the negative button only closes the dialog.
        dialog = AlertDialog.Builder(this)
          .setTitle(R.string.settings_achievement_register_account_title)
          .setMessage(R.string.settings_achievement_register_account_required_message)
          .setPositiveButton(
            R.string.settings_achievement_register_account_required_positive_button) { _, _ ->
            viewModel.onIntent(SettingsAchievementIntent.OpenAccount)
          }
          .setNegativeButton(R.string.dismiss, null)
          .show()
      }
    }
  }

  override fun inject() {
    AppComponent.instance.inject(this)
  }

  override val viewModel: SettingsAchievementViewModel by viewModels {
    SettingsAchievementViewModelProviderFactory(this)
  }
}
