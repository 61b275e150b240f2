/*
 * Developer activity that takes the account and onboarding services from the app component and
 * finishes as soon as it is created, after reading AppConfig.userAgent. The companion builds the
 * explicit intent that starts it.
 */
package de.belnoza.belnoza.feature.dev.ui

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import account.AccountService
import app.base.BaseActivity
import app.config2.AppConfig
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import onboarding2.OnboardingService
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions

class DevShakerActivity : BaseActivity() {

  companion object IntentFactory {
    /**
     * The intent is explicit, naming this class, and can be built from any FragmentActivity.
     */
    fun createIntent(activity: FragmentActivity) = Intent(activity, DevShakerActivity::class.java)
  }

  lateinit var accountService: AccountService
  lateinit var onboardingService: OnboardingService

  override fun inject() {
    val component = AppComponent.instance as AppComponentImpl
    lockService = DoubleCheck.lazy(component.lockServiceProvider)
    accountService = Preconditions.checkNotNullFromComponent(component.accountServiceProvider.get())
    // The clipboard manager is fetched and checked for null, but it is not kept in a field.
    Preconditions.checkNotNullFromComponent(component.clipboardManagerProvider.get())
    onboardingService = Preconditions.checkNotNullFromComponent(component.onboardingServiceProvider.get())
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    AppConfig.userAgent

    finish()
  }

}
