/*
 * An RxJava consumer that logs each received throwable, tagged with a fixed map-initialization
 * message.
 */
package storefinder

import io.reactivex.rxjava3.functions.Consumer
import logging.Logger

object MapInitErrorHandler : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Logger.logException(t, "CardDetailStoresActivity: initializing google map error")
    }
}
