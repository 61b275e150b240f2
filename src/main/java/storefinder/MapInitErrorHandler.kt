package storefinder

import b50.f_2
import logging.Logger

object MapInitErrorHandler : f_2<Throwable> {
    /**
     * Only logs the throwable; it is never rethrown.
     */
    override fun accept(t: Throwable) {
        Logger.logException(t, "CardDetailStoresActivity: initializing google map error")
    }
}
