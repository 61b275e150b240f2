package pushresult

import app.notification.RemoteNotification
import app.push2.PushMessageHandlerLegacy
import common.monad.Option
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.rx3.rxSingle

/**
 * Shows the built remote notification, if any. Emits true when one was shown, false when there
 * was nothing to show.
 */
class PushResultMapper(
    private val handler: PushMessageHandlerLegacy
) : io.reactivex.rxjava3.functions.Function<Option<RemoteNotification>, Single<Boolean>> {

    override fun apply(notificationOption: Option<RemoteNotification>): Single<Boolean> {
        val notification = notificationOption.value ?: return Single.just(false)
        return rxSingle {
            handler.notificationService.get().showRemoteNotification(notification)
            true
        }
    }
}
