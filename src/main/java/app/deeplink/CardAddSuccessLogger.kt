/*
 * Writes one debug log line each time a points and AlreLinState pair is accepted, ignoring the
 * pair's values.
 */
package app.deeplink

import app.alrelin.AlreLinState
import logging.Logger
import points.PointsState

internal object CardAddSuccessLogger : b50.f_2<Pair<PointsState, AlreLinState>> {
    override fun accept(states: Pair<PointsState, AlreLinState>) {
            Logger.debug("CardDeepLinkProcessor: card add scheme successful, opening the card")
    }
}
