/*
 * Contract for reading and saving the single stored application state.
 */
package app.appstate

import de.belnoza.belnoza.library.communication.dto.app_state.AppState

interface AppStateStore {
    fun getAppState(): AppState?
    fun saveAppState(appState: AppState)
}
