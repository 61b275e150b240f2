package de.belnoza.belnoza.feature.dev.ui

import android.os.Bundle
import app.base.BaseActivity
import app.config2.AppConfig
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import app.sync.store.SyncedDataStore
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegistrationContract
import devmenu.RegistrationResultCallback

/**
 * The result launcher is registered during construction because registerForActivityResult must be
 * called before the activity reaches STARTED.
 */
class DevOtherActivity : BaseActivity() {

  lateinit var sync: SyncedDataStore
  val disposables = Ck.a_2()
  private val accountRegistration = registerForActivityResult(AccountRegistrationContract(0), RegistrationResultCallback(this))

  override fun inject() {
    val component = AppComponent.instance as AppComponentImpl
    lockService = DoubleCheck.lazy(component.lockServiceProvider)
    sync = Preconditions.checkNotNullFromComponent(component.syncedDataStoreProvider.get())
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    AppConfig.userAgent

    // The activity closes during onCreate, so no content view is ever set.
    finish()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Disposes every subscription added to disposables when the activity is torn down.
    disposables.f()
  }

}
