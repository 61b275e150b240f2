/*
 * Logs a failure in the pass detail feed through Logger2, first with the throwable and then as a
 * plain line, and returns I_2.b in its place.
 */
package de.belnoza.belnoza.feature.passes.ui.detail

import Fk.n_2
import Lk.I_2
import app.logging.Logger2

class FeedFailureHandler : n_2<Throwable, Any> {
    override fun apply(error: Throwable): Any {
        Logger2.e(
            error,
            "${PassDetailState::class.java.simpleName} feed failed"
        )
        Logger2.log("PassViewModel: error in pass detail feed")
        return I_2.b
    }
}
