/*
 * Logs a failed app state fetch, cancellations as warnings and other errors at error level with
 * the throwable, and returns true for every throwable, so onErrorComplete swallows all errors.
 */
package app.state

import errors.isCancellation
import io.reactivex.rxjava3.functions.Predicate
import logging.Log

internal object AppStateErrorFilter: Predicate<Throwable> {
    override fun test(throwable: Throwable): Boolean {
        val message = "AppStateManager: Failed to retrieve app state because of ${throwable.message}"
        if (isCancellation(throwable)) {
            Log.w(message)
        } else {
            Log.e(throwable, message)
        }
        return true
    }
}
