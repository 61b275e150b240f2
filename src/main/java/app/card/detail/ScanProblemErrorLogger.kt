/*
 * Writes any error it receives to the error log with a fixed message about reporting a displayed
 * card scan problem.
 */
package app.card.detail

internal object ScanProblemErrorLogger : b50.f_2<Throwable> {
    override fun accept(err: Throwable) {
        app.logging.Logger2.e(err, "CardDetailViewModel: failed to report card scan problem displayed")
    }
}
