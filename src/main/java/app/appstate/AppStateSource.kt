package app.appstate

import de.belnoza.belnoza.library.communication.dto.app_state.AppState

/**
 * Single source of the app state: one observable feed plus soft, manual and scheduled nightly
 * refresh entry points.
 */
interface AppStateSource {

    /**
     * Flowable which emits updated values of [AppState] during the lifetime of this instance.
     */
    fun observeAppState(): x40.f_2<AppState>

    /**
     * Soft-refresh the [AppState]. This is rate limited and ensures that the state is not refreshed
     * more often than once per [AppStateManagerImpl.SOFT_REFRESH_INTERVAL_MS]
     */
    fun softRefresh()

    /**
     * Propagate a manual refresh trigger which ignores the rate-limitation applied to soft-refresh
     * triggers.
     */
    fun manualRefresh()

    /**
     * Enqueue periodic background work that refreshes the [AppState].
     */
    fun scheduleNightlySync()
}
