/*
 * Developer activity that takes the synced data store from the app component, registers a launcher
 * for the account registration contract, and closes itself as soon as it is created. The composite
 * disposable is disposed in onDestroy, so any subscription added to it ends with the activity.
 */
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
import app.countries.RegistrationResultListener
import io.reactivex.rxjava3.disposables.CompositeDisposable

class DevOtherActivity : BaseActivity() {

  lateinit var sync: SyncedDataStore
  val disposables = CompositeDisposable()
  /**
   * Registration happens as the object is built, which AndroidX requires to be done before the
   * activity reaches the started state; results go to a RegistrationResultListener holding this
   * activity.
   */
  private val accountRegistration = registerForActivityResult(AccountRegistrationContract(), RegistrationResultListener(this))

  override fun inject() {
    val component = AppComponent.instance as AppComponentImpl
    lockService = DoubleCheck.lazy(component.lockServiceProvider)
    sync = Preconditions.checkNotNullFromComponent(component.coreComponent.appSyncedDataStoreProvider.get())
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    AppConfig.userAgent

    // finish is called straight after creation, so the activity shows no content of its own.
    finish()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Once disposed, the container also disposes anything added to it later.
    disposables.dispose()
  }

}
