/*
 * Exposes the app mode as a stream, and a switch to LIVE.
 */
package de.belnoza.appmode

import unnamed.Flowable

interface AppModeService {
    enum class AppMode {
        LIVE,
        STALE
    }

    val appModeObservable: Flowable<AppMode>

    fun openFloodgates()

}
