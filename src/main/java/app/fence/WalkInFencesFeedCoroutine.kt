/*
 * Builds RetrieveWalkInCampaigns from the state's walk-in tracking sources and the service, and
 * passes it to I_2.c.
 */
package app.fence

import Hl.I_2
import de.belnoza.belnoza.library.communication.dto.app_state.AppState

class WalkInFencesFeedCoroutine(private val service: WalkInService, private val state: AppState) {

    suspend operator fun invoke() =
        I_2.c(RetrieveWalkInCampaigns(state.walkinTrackingSources, service))
}
