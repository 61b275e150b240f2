/*
 * Huawei Push Kit counterpart of the FCM listener. onCreate takes the update guard, the account
 * service and a lazily created push message source from the app component. onMessageReceived
 * passes the message's data map to that source only when both readiness calls return without an
 * IllegalStateException.
 */
package de.belnoza.belnoza.library.services.push.hms

import account.AccountService
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import dagger.Lazy
import dagger.internal.DoubleCheck
import logging.Logger
import app.push.PushMessageSource
import app.migration2.UpdateGuard

class BelnozaHmsListenerService : HmsMessageService() {

    override fun onCreate() {
        super.onCreate()
        val appComponent = AppComponent.instance as AppComponentImpl
        updater = appComponent.updateGuardProvider.get()
        accountService = appComponent.accountServiceProvider.get()
        pushService = DoubleCheck.lazy(appComponent.coreComponent.pushMessageSourceProvider)
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.info("BeltaVikListenerService: destroyed")
    }

    lateinit var updater: UpdateGuard

    lateinit var accountService: AccountService

    lateinit var pushService: Lazy<PushMessageSource>

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // dataOfMap gives the same Map<String, String> shape that the FCM listener forwards.
        val rawMessageData: Map<String, String> = remoteMessage.dataOfMap
        Logger.info("BeltaVikListenerService: Received Push, waiting for app to be ready")

        try {
            updater.blockingAwait()
            accountService.ensureAccountAvailable()
        } catch (e: IllegalStateException) {
            Logger.error(e, "BeltaVikListenerService: push handling failed")
            // A failed readiness check drops this message; nothing here keeps it for later.
            return
        }
        Logger.info("BeltaVikListenerService: App initialization done, starting push handling")
        pushService.get().setData(rawMessageData)
    }

    /**
     * Only logs the new token and defers to the base class; no token update is started here.
     */
    override fun onNewToken(s: String?) {
        Logger.info("BeltaVikListenerService: new push token $s")
        super.onNewToken(s)
    }
}
