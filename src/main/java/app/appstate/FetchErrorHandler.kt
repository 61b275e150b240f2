/*
 * Logs a failed app state fetch and always returns true. Errors matched by
 * androidx.activity.result.i_2.p go to warning level without the throwable; all others go to error
 * level with it.
 */
package app.appstate

object FetchErrorHandler : b50.p_2<Throwable> {
    override fun test(error: Throwable): Boolean {
        val message = "AppStateManager: " +
                "Failed to retrieve app state because of ${error.message}"
        when {
            androidx.activity.result.i_2.p(error) -> app.logging.Logger2.w(message)
            else -> app.logging.Logger2.e(error, message)
        }
        return true
    }
}
