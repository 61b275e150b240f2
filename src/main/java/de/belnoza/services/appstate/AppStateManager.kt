/*
 * Contract for a streamed app state, with manual, soft and nightly refresh and offer header
 * injection.
 */
package de.belnoza.services.appstate

import de.belnoza.communication.dto.app_state.AppState
import io.reactivex.Flowable

interface AppStateManager {

    val appStateFeed: Flowable<AppState>

    fun refresh()
    fun refreshSoft()
    fun injectOfferHeaderUrls(urls: List<String>)
    fun scheduleNightlySync()

}
