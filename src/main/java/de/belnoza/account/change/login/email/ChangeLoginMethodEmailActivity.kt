/*
 * Hosts the email login-change Compose screen and maps its two UI actions to finishing the
 * activity: RestartApp returns RESULT_OK and Dismiss returns RESULT_CANCELED. The view model is
 * built lazily from viewModelFactory, which inject() assigns from the app component.
 */
package de.belnoza.account.change.login.email

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import base.BaseActivity
import di.AppComponent
import di.AppComponentHolder
import lazyinject.LazyProviders
import app.designsystem.bubble.AppTheme

class ChangeLoginMethodEmailActivity : BaseActivity<EmailLoginUiAction>() {

  lateinit var viewModelFactory: AccountLoginViewModel.Factory
  /**
   * Read on first access, so viewModelFactory must be assigned before then. The factory ignores
   * modelClass and casts viewModelFactory.create() to T.
   */
  override val viewModel: AccountLoginViewModel by viewModels {
    object : ViewModelProvider.Factory {
      @Suppress("UNCHECKED_CAST")
      override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModelFactory.create() as T
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContent {
      AppTheme {
        ChangeLoginMethodEmailScreen(viewModel)
      }
    }
  }

  override fun onUiAction(action: EmailLoginUiAction) {
    when (action) {
      EmailLoginUiAction.RestartApp -> {
        setResult(RESULT_OK)
        finish()
      }
      EmailLoginUiAction.Dismiss -> {
        setResult(RESULT_CANCELED)
        finish()
      }
    }
  }

  override fun inject() {
    val component = AppComponentHolder.instance as AppComponent
    lockService = LazyProviders.lazy(component.lockServiceProvider)
    // Both casts throw ClassCastException if the component or the factory instance has another
    // type.
    viewModelFactory = component.changeLoginMethodEmailViewModelFactory.instance as AccountLoginViewModel.Factory
  }
}
