/*
 * Receives HMS push messages and passes their data map to the push service once the app is ready.
 * onCreate takes its dependencies from the app component. onMessageReceived then runs the updater
 * and account initialization before it resolves the push service. If either step throws
 * IllegalStateException, the message is logged and dropped.
 */
package de.belnoza.services.push.hms

import account.AccountService
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import dagger.Lazy
import dagger.internal.DoubleCheck
import di.AppComponent
import di.AppComponentImpl
import logging.Logger
import push.PushService
import updater.AppUpdater

class BelnozaHmsListenerService : HmsMessageService() {

    lateinit var updater: AppUpdater

    lateinit var accountService: AccountService

    lateinit var pushService: Lazy<PushService>

    override fun onCreate() {
        super.onCreate()

        // dependencies are taken from the app's component
        val component = AppComponent.instance as AppComponentImpl
        updater = component.appUpdaterProvider.get()
        accountService = component.accountServiceProvider.get()
        // DoubleCheck.lazy delays creating the push service until the first get() call, so it is
        // built only after initialization in onMessageReceived has succeeded.
        pushService = DoubleCheck.lazy(component.pushServiceProvider)
    }


    override fun onDestroy() {
        super.onDestroy()
        Logger.info("BeltaVikListenerService: destroyed")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val messageMap = remoteMessage.dataOfMap

        Logger.info("BeltaVikListenerService: Received Push, waiting for app to be ready")

        // Order matters here: updating and account initialization must finish before the push is
        // handled, and a failure returns early so handlePush never runs.
        try {
            updater.update()

            accountService.initialize()
        } catch (ex: IllegalStateException) {
            Logger.error(ex, "BeltaVikListenerService: push handling failed")
            return
        }

        Logger.info("BeltaVikListenerService: App initialization done, starting push handling")
        val pushServiceInstance = pushService.get()
        pushServiceInstance.handlePush(messageMap)
    }

    override fun onNewToken(token: String) {
        Logger.info("BeltaVikListenerService: new push token $token")
        super.onNewToken(token)
    }
}
