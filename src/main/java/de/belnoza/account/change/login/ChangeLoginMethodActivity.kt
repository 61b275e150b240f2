/*
 * Hosts the Compose screen for changing the login method and turns the view model's UI actions
 * into activity work: launching one of four result contracts, starting another activity, or
 * finishing with RESULT_OK or RESULT_CANCELED. Token, passkey and recovery results come back as
 * RestartApp or Dismiss actions sent to the view model. The sign-in method result is emitted
 * instead as a clear-data warning event. inject() must set viewModelFactory before the view model
 * is first read.
 */
package de.belnoza.account.change.login

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import base.BaseActivity
import di.AppComponent
import di.AppComponentHolder
import lazyinject.LazyProviders
import mfa.MfaTokenContract
import mfarequest.MfaRequestReason
import navigation.ActivityIntents
import passkey.PasskeyLoginContract
import recovery.RecoveryLoginContract
import app.designsystem.bubble.AppTheme
import token.TokenLoginContract

class ChangeLoginMethodActivity : BaseActivity<LoginUiAction>() {

  /**
   * Built on first access. The factory ignores modelClass and casts viewModelFactory.create() to
   * T, so reading viewModel before inject() throws on the lateinit.
   */
  override val viewModel: LoginUiState by viewModels {
    object : ViewModelProvider.Factory {
      @Suppress("UNCHECKED_CAST")
      override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModelFactory.create() as T
    }
  }

  lateinit var viewModelFactory: LoginUiState.Factory

  /**
   * Field initializers register each launcher before the activity starts, as
   * registerForActivityResult requires. A null token maps to ShowClearDataWarning.None and any
   * other token to Token(token).
   */
  private val signInMethodLauncher =
    registerForActivityResult(MfaTokenContract()) { token ->
      viewModel.events.emit(
        if (token == null) {
          LoginUiState.ShowClearDataWarning.None
        } else {
          LoginUiState.ShowClearDataWarning.Token(token)
        }
      )
    }

  /**
   * Success sends RestartApp and anything else sends Dismiss; the passkey and recovery launchers
   * below repeat this rule.
   */
  private val tokenLauncher =
    registerForActivityResult(TokenLoginContract()) { success ->
      if (success) viewModel.sendAction(LoginUiAction.RestartApp) else viewModel.sendAction(LoginUiAction.Dismiss)
    }

  private val passkeyLauncher =
    registerForActivityResult(PasskeyLoginContract()) { success ->
      if (success) viewModel.sendAction(LoginUiAction.RestartApp) else viewModel.sendAction(LoginUiAction.Dismiss)
    }

  private val recoveryLauncher =
    registerForActivityResult(RecoveryLoginContract()) { success ->
      if (success) viewModel.sendAction(LoginUiAction.RestartApp) else viewModel.sendAction(LoginUiAction.Dismiss)
    }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContent {
      AppTheme {
        ChangeLoginMethodScreen(viewModel)
      }
    }
  }

  override fun onUiAction(action: LoginUiAction) {
    when (action) {
      is LoginUiAction.LaunchToken -> tokenLauncher.launch(action.token)
      is LoginUiAction.LaunchPasskey -> passkeyLauncher.launch(action.token)
      is LoginUiAction.LaunchRecovery -> recoveryLauncher.launch(action.token)
      LoginUiAction.ChangeSignInMethod -> signInMethodLauncher.launch(MfaRequestReason.CHANGE_SIGN_IN_METHOD)
      LoginUiAction.RestartApp -> {
        setResult(RESULT_OK)
        finish()
      }
      LoginUiAction.Dismiss -> {
        setResult(RESULT_CANCELED)
        finish()
      }

      is LoginUiAction.StartActivity -> {
        // The caller receives RESULT_CANCELED even though the new activity keeps running after
        // this one finishes.
        startActivity(ActivityIntents.create(this, action.url, action.cancelButtonText, action.positiveButtonText))
        setResult(RESULT_CANCELED)
        finish()
      }
    }
  }

  override fun inject() {
    val component = AppComponentHolder.instance as AppComponent
    lockService = LazyProviders.lazy(component.lockServiceProvider)
    viewModelFactory = component.changeLoginMethodViewModelFactory.instance as LoginUiState.Factory
  }
}
