/*
 * Logs completion and maps any AppState to true, without reading the state's contents.
 */
package app.appstate

import de.belnoza.belnoza.library.communication.dto.app_state.AppState

object RefreshSuccessMapper : b50.n_2<AppState, Boolean> {
    override fun apply(appState: AppState): Boolean = true.also {
        app.logging.Logger2.d("AppStateRefreshWorker: finished successful")
    }
}
