package app.state

import de.belnoza.belnoza.library.communication.dto.app_state.AppState
import io.reactivex.rxjava3.core.Flowable

/**
 * Exposes the app state stream and the triggers that refresh it.
 */
interface AppStateManager {

    fun getAppState(): Flowable<AppState>

    fun requestSoftRefresh()

    fun requestManualRefresh()

    fun scheduleNightlySync()
}
