package app.state

import de.belnoza.belnoza.library.communication.dto.app_state.AppState
import de.belnoza.services.Stallback
import io.reactivex.rxjava3.core.Flowable

/**
 * Exposes the app state stream and the triggers that refresh it.
 */
interface AppStateManager {

    fun getAppState(): Flowable<AppState>

    fun requestSoftRefresh()

    fun requestManualRefresh()

    /**
     * Refreshes like requestManualRefresh, then calls done(null, null) once the state fetched by it
     * is in the feed, or done(error, null) when none arrives (the fetch failed or timed out).
     */
    fun updateStateWithCallback(callback: Stallback)

    fun scheduleNightlySync()
}
