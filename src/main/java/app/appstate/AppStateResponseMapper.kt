/*
 * Turns a backend response into the next value for the fetch chain. A failed HTTP status or a
 * missing body is logged and yields i50.d_2.a. Only a response that passes both checks is wrapped
 * with i50.e_2.
 */
package app.appstate

import de.belnoza.belnoza.library.communication.dto.app_state.AppState
import q80.h0_2
import v70.d0_2

object AppStateResponseMapper : b50.n_2<h0_2<AppState?>, x40.j_2<*>> {

    override fun apply(response: h0_2<AppState?>): x40.j_2<*> {
        val rawResponse: d0_2 = response.a
        return when {

            // The status code in rawResponse.e is logged, and the body is never read.
            !rawResponse.b() -> {
                app.logging.Logger2.w(
                    "AppStateManager: fetch of app state failed " + "with http status " + rawResponse.e
                ); i50.d_2.a
            }

            else -> {
                val body = response.b
                // A response that passes the status check can still have a null body, which is
                // logged as an error.
                if (body == null) {
                    app.logging.Logger2.e(
                        IllegalStateException("app state body missing"),
                        "AppStateManager: fetch of app state failed"
                    ); i50.d_2.a
                } else {
                    i50.e_2(body)
                }
            }
        }
    }
}
