/*
 * Logs the end of the walk-in fence update along with its success value, which may be null.
 */
package app.appstate

object WalkFencesFinishedLogger : b50.f_2<Boolean?> {
    override fun accept(success: Boolean?) {
        app.logging.Logger2.d(
            "AppStateRefreshWorker: updating deployed walk in fences finished " +
                    "successful: $success"
        )
    }
}
