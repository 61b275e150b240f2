/*
 * Keeps one AppState; getAppState may return null when none is available.
 */
package app.state

import de.belnoza.belnoza.library.communication.dto.app_state.AppState

interface AppStateStorage {

    fun getAppState(): AppState?

    fun saveAppState(appState: AppState)
}
