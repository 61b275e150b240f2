package de.belnoza.belnoza.library.services.push.hms

import account.AccountService
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import onboarding2.AppComponent
import app.settings3.AppComponentImpl
import factory.FactoryHelper
import logging.Logger
import provider.Provider
import app.push.PushMessageSource
import app.migration2.UpdateGuard

class BelnozaBeltaVikListenerService : HmsMessageService() {

    override fun onCreate() {
        super.onCreate()
        // Fields are assigned directly here, not through an injector. This service has no FCM
        // provider.
        val appComponent = AppComponent.instance as AppComponentImpl
        updater = appComponent.updaterProvider.get()
        accountService = appComponent.accountServiceProvider.get()
        pushService = FactoryHelper.lazy(appComponent.pushServiceProvider)
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.info("BeltaVikListenerService: destroyed")
    }

    lateinit var updater: UpdateGuard

    lateinit var accountService: AccountService

    lateinit var pushService: Provider<PushMessageSource>

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val rawMessageData: Map<String, String> = remoteMessage.dataOfMap
        Logger.info("BeltaVikListenerService: Received Push, waiting for app to be ready")

        // Same wait as the FCM listener. On IllegalStateException the message is logged and
        // dropped.
        try {
            updater.blockingAwait()
            accountService.ensureAccountAvailable()
        } catch (e: IllegalStateException) {
            Logger.error(e, "BeltaVikListenerService: push handling failed")
            return
        }
        Logger.info("BeltaVikListenerService: App initialization done, starting push handling")
        pushService.get().setData(rawMessageData)
    }

    /**
     * The token may be null and is only logged. Unlike the FCM listener, no token update is
     * triggered.
     */
    override fun onNewToken(s: String?) {
        Logger.info("BeltaVikListenerService: new push token $s")
        super.onNewToken(s)
    }
}
