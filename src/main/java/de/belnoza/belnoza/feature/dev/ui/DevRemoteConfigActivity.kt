package de.belnoza.belnoza.feature.dev.ui

import android.os.Bundle
import app.base.BaseActivity
import app.component.ApplicationComponent
import app.config.AppConstants
import app.config.remote.RemoteConfigSource
import app.di.provider.AppServiceLocator
import di.provider.DependencyProvider
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions

/**
 * Resolves the remote config source, reads the user agent and then closes at once.
 */
class DevRemoteConfigActivity : BaseActivity() {

  lateinit var remoteConfig: RemoteConfigSource

  override fun inject() {
    val serviceLocator = (DependencyProvider.instance as AppServiceLocator)
    lockService = DoubleCheck.lazy(serviceLocator.lockServiceProvider)
    val component = serviceLocator.injector as ApplicationComponent
    remoteConfig = Preconditions.checkNotNullFromComponent(component.remoteConfigSourceProvider.get())
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    AppConstants.userAgent

    // Finishing inside onCreate means no layout is shown.
    finish()
  }

}
