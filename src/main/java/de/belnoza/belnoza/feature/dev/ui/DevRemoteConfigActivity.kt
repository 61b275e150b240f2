/*
 * Developer activity that takes the remote config source from the app component in inject. In
 * onCreate it reads AppConfig.userAgent and then finishes straight away, so it shows no content of
 * its own.
 */
package de.belnoza.belnoza.feature.dev.ui

import android.os.Bundle
import app.base.BaseActivity
import app.config2.AppConfig
import app.config.remote.RemoteConfigSource
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions

class DevRemoteConfigActivity : BaseActivity() {

  lateinit var remoteConfig: RemoteConfigSource

  override fun inject() {
    val component = AppComponent.instance as AppComponentImpl
    lockService = DoubleCheck.lazy(component.lockServiceProvider)
    remoteConfig = Preconditions.checkNotNullFromComponent(component.coreComponent.remoteConfigSourceProvider.get())
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    AppConfig.userAgent

    finish()
  }

}
