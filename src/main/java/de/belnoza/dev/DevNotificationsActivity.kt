/*
 * Shows six buttons that each raise one kind of notification or push. They go through the injected
 * notifier, the fence service or a PushHelper built in this activity. inject() pulls the
 * dependencies from the app component. onCreate sets the layout before the lazy binding is first
 * read, because the binding looks up its buttons in that layout.
 */
package de.belnoza.dev

import android.os.Bundle
import base.BaseEmailActivity
import channels.ChannelManager
import com.google.gson.internal.f_2
import events.EventBus
import fences.FenceService
import injection.AppComponentHolder
import injection.AppModule
import injection.DaggerComponent
import notifications.Notifier
import offerservice.OfferService
import providers.LockServiceProvider
import push.PushHelper
import scheduling.SchedulerService
import storage.Store
import tracking.Tracker
import transfers.TransferService

class DevNotificationsActivity : BaseEmailActivity() {

	/**
	 * Built lazily by NotificationViewsFinder on first use. That needs the content view to be set,
	 * so it is only touched after setContentView.
	 */
	val binding by lazy(NotificationViewsFinder(this))

	/**
	 * Each lateinit field throws UninitializedPropertyAccessException if it is read before
	 * inject() assigns it.
	 */
	lateinit var notifier: Notifier
	lateinit var offerService: OfferService
	lateinit var fenceService: FenceService
	lateinit var transferService: TransferService
	lateinit var tracker: Tracker
	lateinit var channelManager: ChannelManager
	lateinit var schedulerService: SchedulerService
	lateinit var eventBus: EventBus
	lateinit var store: Store
	lateinit var pushHelper: PushHelper

	override fun inject() {
		// The cast throws ClassCastException if the holder carries any other component type.
		val component = AppComponentHolder.instance as DaggerComponent
		lockService = LockServiceProvider.lazyOf(component.lockServiceProvider)
		(component.module as AppModule).run {
			notifier = notifierProvider.get().also { f_2.o(it) }
			offerService = offerServiceProvider.get().also { f_2.o(it) }
			fenceService = fenceService().also { f_2.o(it) }
			transferService = transferService().also { f_2.o(it) }
			tracker = tracker().also { f_2.o(it) }
			channelManager = channelManagerProvider.get().also { f_2.o(it) }
			schedulerService = schedulerServiceProvider.get().also { f_2.o(it) }
			eventBus = eventBusProvider.get().also { f_2.o(it) }
			store = storeProvider.get().also { f_2.o(it) }
			// Built here instead of taken from a provider. The channel manager and notification
			// manager providers are passed wrapped by LockServiceProvider.lazyOf, and the context
			// is fetched at this point.
			pushHelper = PushHelper(
				LockServiceProvider.lazyOf(channelManagerProvider),
				LockServiceProvider.lazyOf(notificationManagerProvider),
				contextProvider.get()
			)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContentView(de.belnoza.belnoza.R.layout.dev_notifications)

		binding.apply {
			offerPush.setOnClickListener {
				pushHelper.showOfferPush()
			}
			bankTransferPush.setOnClickListener {
				pushHelper.showBankTransferPush()
			}
			activation.setOnClickListener {
				notifier.showActivationNotification()
			}
			reactivation.setOnClickListener {
				notifier.showReactivationNotification()
			}
			fence.setOnClickListener {
				fenceService.showFenceNotification()
			}
			passFence.setOnClickListener {
				fenceService.showPassFenceNotification()
			}
		}
	}
}
