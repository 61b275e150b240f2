/*
 * Logs the start of the walk-in fence update and ignores the value it receives.
 */
package app.appstate

object WalkFencesLogger : b50.f_2<y40.b_2> {
    override fun accept(fences: y40.b_2) {
        app.logging.Logger2.d("AppStateRefreshWorker: updating deployed walk in fences")
    }
}
