/*
 * Pulls an AccountService, a ShakeHandler and a ClipboardManager from the app component in
 * inject(). It then finishes right after creation without setting any layout.
 */
package de.belnoza.dev

import android.content.ClipboardManager
import android.os.Bundle
import account.AccountService
import base.BaseEmailActivity
import buildinfo.AppBuildInfo
import com.google.gson.internal.f_2
import injection.AppComponentHolder
import injection.AppModule
import injection.DaggerComponent
import providers.LockServiceProvider
import shake.ShakeHandler

class DevShakerActivity : BaseEmailActivity() {

	lateinit var session: AccountService
	lateinit var shakeHandler: ShakeHandler

	override fun inject() {
		// The cast throws ClassCastException if the holder carries another component type.
		val component = AppComponentHolder.instance as DaggerComponent
		lockService = LockServiceProvider.lazyOf(component.lockServiceProvider)
		(component.module as AppModule).run {
			session = accountService().also { f_2.o(it) }
			f_2.o(clipboardManagerProvider.get() as ClipboardManager)
			shakeHandler = shakeHandlerProvider.get().also { f_2.o(it) }
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val variant = AppBuildInfo.variant
		// Calling finish() inside onCreate makes Android go straight to onDestroy without showing
		// the activity.
		finish()
	}
}
