/*
 * Receives Firebase Cloud Messaging pushes and token refreshes and hands them to the push and FCM
 * services. onCreate must run before either callback: it pulls the updater and account service
 * from the app component right away and wraps the push and FCM services lazily. Both callbacks
 * make their work depend on the updater and account service being ready, and they return early on
 * IllegalStateException.
 */
package de.belnoza.services.push.fcm

import account.AccountService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.Lazy
import dagger.internal.DoubleCheck
import di.AppComponent
import di.AppComponentImpl
import logging.Logger
import messaging.FcmService
import push.PushService
import update.AppUpdater

class BelnozaFcmListenerService : FirebaseMessagingService() {

    // INJECT
    lateinit var updater: AppUpdater
    lateinit var accountService: AccountService
    lateinit var pushService: Lazy<PushService>
    lateinit var fcm: Lazy<FcmService>

    override fun onCreate() {
        super.onCreate()
        // field injection from the app component
        val component = AppComponent.instance as AppComponentImpl
        updater = component.appUpdaterProvider.get()
        accountService = component.accountServiceProvider.get()
        pushService = DoubleCheck.lazy(component.pushServiceProvider)
        fcm = DoubleCheck.lazy(component.fcmProvider)
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.debug("BelnozaFcmListenerService: destroyed")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data

        Logger.debug("BelnozaFcmListenerService: Received Push, waiting for app to be ready")
        try {
            updater.ensureUpToDate()
            accountService.ensureInitialized()
        } catch (e: IllegalStateException) {
            Logger.error(e, "BelnozaFcmListenerService: push handling failed")
            return
        }

        Logger.debug("BelnozaFcmListenerService: App initialization done, starting push handling")
        // Only the message's data map is passed on; no other field of the RemoteMessage is read
        // here.
        pushService.get().handlePush(data)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        try {
            updater.ensureUpToDate()
            accountService.ensureInitialized()
        } catch (e: IllegalStateException) {
            Logger.warn("BelnozaFcmListenerService: failed token update because app not initialized")
            return
        }
        // The new token parameter is not handed to refreshToken. When the app is not ready, the
        // update is skipped and only a warning is logged.
        fcm.get().refreshToken()
    }
}
