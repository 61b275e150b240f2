/*
 * Receives Firebase Cloud Messaging callbacks and forwards them into the app only once it is
 * ready. onCreate takes the update guard and account service from the app component and wraps the
 * push message source and FCM service in Dagger lazies, so those two are created only on first
 * use. Both callbacks first make the same two readiness calls and give up, with a log entry, when
 * either throws IllegalStateException.
 */
package de.belnoza.belnoza.library.services.push.fcm

import account.AccountService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import dagger.Lazy
import dagger.internal.DoubleCheck
import logging.Logger
import push.FcmService
import app.push.PushMessageSource
import app.migration2.UpdateGuard

class BelnozaFcmListenerService : FirebaseMessagingService() {

    override fun onCreate() {
        super.onCreate()
        val appComponent = AppComponent.instance as AppComponentImpl
        updater = appComponent.updateGuardProvider.get()
        accountService = appComponent.accountServiceProvider.get()
        // DoubleCheck.lazy caches the instance on first get(), so later messages reuse the same
        // source.
        pushService = DoubleCheck.lazy(appComponent.coreComponent.pushMessageSourceProvider)
        fcm = DoubleCheck.lazy(appComponent.coreComponent.fcmProvider)
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.info("BelnozaFcmListenerService: destroyed")
    }

    lateinit var updater: UpdateGuard

    lateinit var accountService: AccountService

    lateinit var pushService: Lazy<PushMessageSource>

    lateinit var fcm: Lazy<FcmService>

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val rawMessageData: Map<String, String> = remoteMessage.data
        Logger.info("BelnozaFcmListenerService: Received Push, waiting for app to be ready")
        try {
            // The account check runs only after the update guard call returns; exception types
            // other than IllegalStateException are not caught here.
            updater.blockingAwait()
            accountService.ensureAccountAvailable()
        } catch (e: IllegalStateException) {
            Logger.error(e, "BelnozaFcmListenerService: push handling failed")
            return
        }
        Logger.info("BelnozaFcmListenerService: App initialization done, starting push handling")
        // The raw key/value payload is passed on unchanged.
        pushService.get().setData(rawMessageData)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        try {
            updater.blockingAwait()
            accountService.ensureAccountAvailable()
        } catch (e: IllegalStateException) {
            Logger.warn("BelnozaFcmListenerService: failed token update because app not initialized")
            return
        }
        // Runs only after both readiness calls succeed; the new token string itself is not passed
        // to updateToken.
        fcm.get().updateToken()
    }
}
