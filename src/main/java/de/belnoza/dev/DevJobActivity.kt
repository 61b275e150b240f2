/*
 * Shows four buttons, and each one makes the injected Store trigger one background job. inject()
 * fills the store from the app component. onCreate sets the layout first, because the lazy view
 * binding searches that layout the first time it is read.
 */
package de.belnoza.dev

import android.os.Bundle
import base.BaseEmailActivity
import com.google.gson.internal.f_2
import injection.AppComponentHolder
import injection.AppModule
import injection.DaggerComponent
import providers.LockServiceProvider
import storage.Store

class DevJobActivity : BaseEmailActivity() {

	lateinit var store: Store

	/**
	 * Built on first access. If it is read before setContentView, the finder finds no content
	 * child and throws an AssertionError.
	 */
	private val views by lazy(JobViewsFinder(this))

	override fun inject() {
		val component = AppComponentHolder.instance as DaggerComponent
		lockService = LockServiceProvider.lazyOf(component.lockServiceProvider)
		(component.module as AppModule).let {
			store = it.storeProvider.get().also { provided -> f_2.o(provided) }
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContentView(de.belnoza.belnoza.R.layout.dev_job_activity)

		views.run {
			appStateRefresh.setOnClickListener {
				store.triggerAppStateRefreshJob()
			}
			wifiLocationRefresh.setOnClickListener {
				store.triggerWifiLocationRefreshJob()
			}
			appIndexingUpdate.setOnClickListener {
				store.triggerAppIndexingUpdateJob()
			}
			offerFencesDeploy.setOnClickListener {
				store.triggerOfferFencesDeployJob()
			}
		}
	}
}
