/*
 * Gathers the beacons and Wi-Fi networks found by a wireless survey, together with the card, its
 * PointsState and its AlreLinState, and forwards them to a Reporter. Either list may be null
 * rather than empty. Both are passed through without a default being substituted.
 */
package de.belnoza.services.analytics.events

import de.belnoza.services.analytics.Reporter
import de.belnoza.services.bacon.BeaconInfo
import de.belnoza.services.cardlinkedcoupons.AlreLinState
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.points.PointsState
import de.belnoza.services.wifi.WifiInfo

/**
 * ANALYTIC EVENT - A wireless survey finished
 */
data class WirelessSurveyFinishedEvent(
    private val beaconInfo: List<BeaconInfo>?,
    private val wifi: List<WifiInfo>?,
    private val card: LoyaltyCardPlus,
    private val pointsState: PointsState,
    private val alreLinState: AlreLinState
) : AnalyticsEvent {
    override fun report(reporter: Reporter) {
        // The card goes first here, ahead of the beacon and Wi-Fi lists, although the constructor
        // takes it third.
        reporter.reportWirelessSurveyFinished(card, beaconInfo, wifi, pointsState, alreLinState)
    }
}
