/*
 * Turns a Retrofit response into its AppState body, or into an empty Maybe with a log entry when
 * the HTTP status is not 2xx or the body is null, so failed fetches emit nothing instead of
 * erroring.
 */
package app.state

import de.belnoza.belnoza.library.communication.dto.app_state.AppState
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.functions.Function
import logging.Log
import retrofit2.Response

internal object AppStateResponseMapper : Function<Response<AppState>, Maybe<AppState>> {
    override fun apply(response: Response<AppState>): Maybe<AppState> {
        val rawResponse = response.raw()
        if (!rawResponse.isSuccessful) {
            Log.w("AppStateManager: fetch of app state failed with http status ${rawResponse.code}")
            return Maybe.empty()
        }

        val body = response.body()
            ?: run {
                Log.e(IllegalStateException("app state body missing"), "AppStateManager: fetch of app state failed")
                return Maybe.empty()
            }
        return Maybe.just(body)
    }
}
