/*
 * Gets a SyncManager from the app component in inject(), then closes itself as soon as it is
 * created. The disposable bag is disposed when the activity is destroyed.
 */
package de.belnoza.dev

import android.os.Bundle
import base.BaseEmailActivity
import buildinfo.AppBuildInfo
import com.google.gson.internal.f_2
import disposables.DisposableBag
import injection.AppComponentHolder
import injection.AppModule
import injection.DaggerComponent
import providers.LockServiceProvider
import synchronization.SyncManager

class DevOtherActivity : BaseEmailActivity() {

	private val binding by lazy(OtherViewsFinder(this))

	lateinit var syncManager: SyncManager

	private val disposables = DisposableBag()

	override fun inject() {
		val component = AppComponentHolder.instance as DaggerComponent
		lockService = LockServiceProvider.lazyOf(component.lockServiceProvider)
		(component.module as AppModule).run {
			syncManager = syncManagerProvider.get().also { f_2.o(it) }
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// finish() is called straight after super.onCreate, so no layout is ever set.
		val variant = AppBuildInfo.variant
		finish()
	}

	override fun onDestroy() {
		super.onDestroy()
		disposables.dispose()
	}
}
