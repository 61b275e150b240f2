package de.belnoza.belnoza.feature.dev.ui

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import account.AccountService
import app.base.BaseActivity
import app.component.ApplicationComponent
import app.config.AppConstants
import onboarding2.OnboardingService
import app.di.provider.AppServiceLocator
import di.provider.DependencyProvider
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions

class DevShakerActivity : BaseActivity() {

  /**
   * createIntent only builds the Intent. Starting the activity is left to the caller.
   */
  companion object IntentFactory {
    fun createIntent(activity: FragmentActivity) = Intent(activity, DevShakerActivity::class.java)
  }

  lateinit var accountService: AccountService
  lateinit var onboardingService: OnboardingService

  override fun inject() {
    val serviceLocator = (DependencyProvider.instance as AppServiceLocator)
    lockService = DoubleCheck.lazy(serviceLocator.lockServiceProvider)
    val component = serviceLocator.injector as ApplicationComponent
    accountService = Preconditions.checkNotNullFromComponent(component.accountService())
    // The clipboard manager is resolved and null-checked but not stored.
    Preconditions.checkNotNullFromComponent(component.clipboardManagerProvider.get())
    onboardingService = Preconditions.checkNotNullFromComponent(component.onboardingServiceProvider.get())
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    AppConstants.userAgent

    // The activity finishes during onCreate, so the resolved services are used only here.
    finish()
  }

}
