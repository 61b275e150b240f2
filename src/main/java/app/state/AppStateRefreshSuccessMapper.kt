/*
 * Logs that the refresh worker finished and maps any AppState to true; the state itself is not
 * read.
 */
package app.state

import de.belnoza.belnoza.library.communication.dto.app_state.AppState
import io.reactivex.rxjava3.functions.Function
import logging.Logger

internal object AppStateRefreshSuccessMapper : Function<AppState, Boolean> {
    override fun apply(currentAppState: AppState): Boolean {
        Logger.d("AppStateRefreshWorker: finished successful")
        return true
    }
}
